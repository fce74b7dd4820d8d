/*
 * Sort dialog for the future list, offering only start time or name plus a direction.
 * updateControls maps stored bits onto the radio groups when the dialog opens. saveViewOptions
 * rebuilds the bits from the checked buttons and writes them under "futureSortOption" when the
 * checkbox is ticked.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class FutureSortOptionsDialog extends ListSortOptionsDialog
{
	public FutureSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// Ascending by start time. The shared default of end time is not mapped by this dialog.
		super("futureSortOption", R.layout.sort_options_future, listener, 
		      ListSortOptions.SORT_BY_START_TIME | ListSortOptions.SORT_DIRECTION_UP);
	}
	
	@Override
	protected void updateControls()
	{
	    // Ascending is shown whenever the down bit is absent, including values that carry no
	    // direction bit.
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0)
	    {
	        mViewSortDirection.check(R.id.radioDesc);
	    }
		else
	    {
	        mViewSortDirection.check(R.id.radioAsc);
	    }

	    // These two checks are independent. With both bits set, name is checked last and wins. A
	    // value with neither bit, such as the shared end-time fallback, leaves the type group as
	    // the layout set it.
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_START_TIME) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByStartTime); // SortByStartTime
	    }
		if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_NAME) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortName); // SortByName
	    }
	}
	
	@Override
	protected void saveViewOptions()
	{
    	// The result starts at zero, so a previously stored end-time bit does not survive OK.
    	ListSortOptions newSearchSortOptions = new ListSortOptions();
    	newSearchSortOptions.mSortOptions = 0;
    	
	    if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_DOWN;
	    }
	    else
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_UP;
	    }
	    
	    // If neither type button is checked, only a direction bit is stored.
	    if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByStartTime)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_START_TIME;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_NAME;
	    }
	    // The value is applied even when the checkbox is clear. Only persistence depends on it.
	    mSortOptions = newSearchSortOptions;
        
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
