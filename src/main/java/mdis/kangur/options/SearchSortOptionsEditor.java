/*
 * Stores and restores the sort flag word under the key "mSearchSortOptions" in the same
 * preferences file used for search options, so keys in the two editors must stay distinct.
 */
package mdis.kangur.options;

import android.app.Activity;
import android.content.SharedPreferences;

import mdis.bidsystem2.options.SearchSortOptions;
import mdis.kangur.kern.KangurSystem;

/**
 * Special class to save search sort options
 */
public class SearchSortOptionsEditor extends SearchSortOptions{
	public static void saveSearchSortOptions(SearchSortOptions searchOptions){
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences("KangurSearchOption", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("mSearchSortOptions", searchOptions.mSortOptions);
        // commit() writes synchronously before returning.
        editor.commit();
	}

	public static SearchSortOptions loadSearchSortOptions(){
		SearchSortOptions searchSortOptions = new SearchSortOptions();
        SharedPreferences mySharedPreferences = KangurSystem.getContext().getSharedPreferences("KangurSearchOption", Activity.MODE_PRIVATE);
        // Before any save, the flag word defaults to 17.
        searchSortOptions.mSortOptions = mySharedPreferences.getInt("mSearchSortOptions", 17);
        return searchSortOptions;
    }
}
