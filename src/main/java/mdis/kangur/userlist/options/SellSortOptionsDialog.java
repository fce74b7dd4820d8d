/*
 * Sort dialog for the selling list, offering the same type choices as the not-sold dialog under
 * its own key, "sellSortOption". On open, updateControls reads the stored bits into the direction
 * and type radio groups. On OK, saveViewOptions composes new bits from the checked buttons and
 * persists them only if the save checkbox is ticked.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class SellSortOptionsDialog extends ListSortOptionsDialog
{
	public SellSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// The null default resolves to ascending by end time when this key has never been saved.
		super("sellSortOption", R.layout.sort_options_sell, listener, null);
	}
	
	@Override
	protected void updateControls()
	{
	    // Ascending is chosen for any value lacking the down bit, including one with no direction
	    // bit at all.
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0)
	    {
	        mViewSortDirection.check(R.id.radioDesc);
	    }
		else
	    {
	        mViewSortDirection.check(R.id.radioAsc);
	    }

	    // The chain is exclusive only between end time and price. A later matching bit re-checks
	    // the group, so END_TIME | SOLD_ITEMS_COUNT shows sold count. A value with no handled type
	    // bit leaves the group unchanged.
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_END_TIME) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByEndTime); // SortByEndTime
	    }
		else if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_PRICE) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByPrice); // SortByPrice
	    }
		if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_NAME) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortName); // SortByName
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_BID_COUNT) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByBidCount); // SortByOffersCount
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_HIGHEST_OFFER) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMaxOffer); // SortByMaxOffer
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_ITEMS_COUNT) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByItemsCount); // SortByItemsCount
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_SOLD_ITEMS_COUNT) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortBySoldCount); // SortBySoldCount
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_MIN_PRICE) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMinPrice); // SortByMinPrice
	    }
	}
	
	@Override
	protected void saveViewOptions()
	{
    	// The new value starts empty, so no stored bits carry over beyond what the buttons select.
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
	    
	    // First match wins. An unchecked type group yields -1 and adds no type bit.
	    if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_END_TIME;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_PRICE;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_NAME;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_BID_COUNT;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMaxOffer)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_HIGHEST_OFFER;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByItemsCount)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_ITEMS_COUNT;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortBySoldCount)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_SOLD_ITEMS_COUNT;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMinPrice)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_MIN_PRICE;
	    }
	    // The choice applies to this dialog immediately, whether or not it is saved.
	    mSortOptions = newSearchSortOptions;
        
        // Saving happens only with the box ticked, and it overwrites any earlier default under
        // this key.
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
