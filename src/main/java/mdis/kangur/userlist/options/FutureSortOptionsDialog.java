package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class FutureSortOptionsDialog extends ListSortOptionsDialog
{
	public FutureSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// 65552 is 0x10010, which is ascending (0x10) by start time (0x10000). The shared default
		// of end time is not mapped by this dialog.
		super("futureSortOption", R.layout.sort_options_future, listener, 
		      65552);
	}
	
	@Override
	protected void updateControls()
	{
	    if ((mSortOptions.mSortOptions & 0x20) != 0)
	    {
	        mViewSortDirection.check(R.id.radioDesc);
	    }
		else
	    {
	        mViewSortDirection.check(R.id.radioAsc);
	    }

	    if ((mSortOptions.mSortOptions & 0x10000) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByStartTime); // SortByStartTime
	    }
		// Not chained with else, so name wins when both the start time and name bits are set.
		if ((mSortOptions.mSortOptions & 2) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortName); // SortByName
	    }
	}
	
	@Override
	protected void saveViewOptions()
	{
    	ListSortOptions newSearchSortOptions = new ListSortOptions();
    	newSearchSortOptions.mSortOptions = 0;
    	
	    if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x20;
	    }
	    else
	    {
	    	newSearchSortOptions.mSortOptions |= 0x10;
	    }
	    
	    // A stored value with any other type bit ends up with only a direction bit after OK.
	    if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByStartTime)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x10000;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName)
	    {
	    	newSearchSortOptions.mSortOptions |= 2;
	    }
	    mSortOptions = newSearchSortOptions;
        
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
