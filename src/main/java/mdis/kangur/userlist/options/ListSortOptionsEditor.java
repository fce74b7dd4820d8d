/*
 * Reads and writes packed sort values as ints in one private SharedPreferences file, keyed by each
 * dialog's option name. Each list's dialog therefore keeps its own default inside the shared file.
 */
package mdis.kangur.userlist.options;

import android.app.Activity;
import android.content.SharedPreferences;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.kern.KangurSystem;

public class ListSortOptionsEditor extends ListSortOptions
{
	public static void saveUserListViewSortOptions(ListSortOptions viewSortOptions, String optionName)
	{
	    SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences (
	                    "KangurUserListViewSortOption",
	                    Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = mySharedPreferences.edit();
	    // commit() writes synchronously, and its boolean result is not checked.
	    editor.putInt(optionName,viewSortOptions.mSortOptions);
	    editor.commit();
	}

	public static ListSortOptions loadUserListViewSortOptions(String optionName, Integer defaultValue)
	{
		ListSortOptions viewSortOptions = new ListSortOptions();
		
		// A caller passing null gets end time ascending. A caller such as the future dialog passes
		// its own default instead.
		if (defaultValue == null)
		{
			// ascending by end time
			defaultValue = ListSortOptions.SORT_BY_END_TIME | ListSortOptions.SORT_DIRECTION_UP;
		}    
		
		SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences (
	                    "KangurUserListViewSortOption",
	                    Activity.MODE_PRIVATE);
		// The default applies only when the key is absent. A stored value is returned unchanged,
		// even if the caller's dialog has no button for its type bit.
		viewSortOptions.mSortOptions = mySharedPreferences.getInt(optionName,defaultValue);
		
		return viewSortOptions;
	}
}
