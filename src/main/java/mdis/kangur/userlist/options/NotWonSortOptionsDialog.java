package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class NotWonSortOptionsDialog extends ListSortOptionsDialog
{
	public NotWonSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		super("notwonSortOption", R.layout.sort_options_not_won, listener, null);
	}
	
	@Override
	protected void updateControls()
	{
	    // Bit 0x20 alone decides the direction shown; anything else shows ascending.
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
		// Not chained with the checks above, so when several type bits are set the last one
		// matched stays checked.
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
	    if ((mSortOptions.mSortOptions & 0x4000) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMyMaxOffer); // SortByMyMaxOffer
	    }
	}
	
	@Override
	protected void saveViewOptions()
	{
    	// Rebuilt from zero. Stored type bits that this dialog does not map, such as
    	// 0x200 or 0x8000, are lost when OK is pressed.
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
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMyMaxOffer)
	    {
	    	newSearchSortOptions.mSortOptions |= 0x4000;
	    }
	    // Applied here regardless of the checkbox, which only decides whether the value is written
	    // back under its key.
	    mSortOptions = newSearchSortOptions;
        
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
