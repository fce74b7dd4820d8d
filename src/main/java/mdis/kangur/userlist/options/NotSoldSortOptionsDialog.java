package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class NotSoldSortOptionsDialog extends ListSortOptionsDialog
{
	public NotSoldSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// A null default makes the loader use 17, which is ascending (0x10) by end time (1).
		super("notsoldSortOption", R.layout.sort_options_not_sold, listener, null);
	}
	
	@Override
	protected void updateControls()
	{
	    // Any value without bit 0x20 shows as ascending.
	    if ((mSortOptions.mSortOptions & 0x20) != 0)
	    {
	        mViewSortDirection.check(R.id.radioDesc);
	    }
		else
	    {
	        mViewSortDirection.check(R.id.radioAsc);
	    }

	    if ((mSortOptions.mSortOptions & 1) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByEndTime); // SortByEndTime
	    }
		else if ((mSortOptions.mSortOptions & 4) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByPrice); // SortByPrice
	    }
		// From here on the checks are not chained, so with several type bits set the last matching
		// button wins. End time is checked before price, so bit 1 beats bit 4 unless a later bit
		// overrides both.
		if ((mSortOptions.mSortOptions & 2) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortName); // SortByName
	    }
	    if ((mSortOptions.mSortOptions & 8) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByBidCount); // SortByOffersCount
	    }
	    if ((mSortOptions.mSortOptions & 0x100) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMaxOffer); // SortByMaxOffer
	    }
	    if ((mSortOptions.mSortOptions & 0x800) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByItemsCount); // SortByItemsCount
	    }
	    if ((mSortOptions.mSortOptions & 0x1000) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortBySoldCount); // SortBySoldCount
	    }
	    if ((mSortOptions.mSortOptions & 0x2000) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMinPrice); // SortByMinPrice
	    }
	}
	
	@Override
	protected void saveViewOptions()
	{
    	// Starts at zero so only one direction bit and at most one type bit survive; unknown old
    	// bits are dropped.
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
	    
	    // With no type button checked, only the direction bit is stored.
	    if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime)
	    {
	    	newSearchSortOptions.mSortOptions |= 1;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice)
	    {
	    	newSearchSortOptions.mSortOptions |= 4;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName)
	    {
	    	newSearchSortOptions.mSortOptions |= 2;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount)
	    {
	    	newSearchSortOptions.mSortOptions |= 8;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMaxOffer)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x100;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByItemsCount)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x800;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortBySoldCount)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x1000;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMinPrice)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x2000;
	    }
	    // Used by this dialog even when the checkbox is unticked; the checkbox only controls
	    // persisting it as the default.
	    mSortOptions = newSearchSortOptions;
        
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
