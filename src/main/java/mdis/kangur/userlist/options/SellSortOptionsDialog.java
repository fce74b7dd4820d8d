package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class SellSortOptionsDialog extends ListSortOptionsDialog
{
	public SellSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// A null default makes the loader use 17, which is ascending (0x10) by end time (1).
		super("sellSortOption", R.layout.sort_options_sell, listener, null);
	}
	
	@Override
	protected void updateControls()
	{
	    // Only bit 0x20 selects descending; a value with 0x10 or no direction bit shows as
	    // ascending.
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
		// Not chained with the end time and price checks, so with several type bits set the last
		// matching button stays checked.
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
    	// Rebuilt from zero: one direction bit, at most one type bit, and no old bits kept.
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
	    // Takes effect in this dialog even when unticked; the checkbox only decides whether it
	    // becomes the stored default.
	    mSortOptions = newSearchSortOptions;
        
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
