/*
 * Sort dialog for the bid list. It maps a packed int of ListSortOptions bits onto two radio groups
 * and back again. updateControls turns the current value into checked buttons when the dialog
 * opens. saveViewOptions rebuilds the value from the buttons when OK is pressed and stores it
 * under the "bidSortOption" key if the checkbox is ticked.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class BidSortOptionsDialog extends ListSortOptionsDialog
{
	public BidSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// A null default makes the loader fall back to ascending by end time when nothing is
		// stored under this key.
		super("bidSortOption", R.layout.sort_options_bid, listener, null);
	}
	
	@Override
	protected void updateControls()
	{
	    // The direction is read from the down bit alone, so a value that has neither direction bit
	    // set shows as ascending.
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0)
	    {
	        mViewSortDirection.check(R.id.radioDesc);
	    }
		else
	    {
	        mViewSortDirection.check(R.id.radioAsc);
	    }

	    // Only end time and price are exclusive of each other. Every later if can check another
	    // button, and a RadioGroup keeps just the last one checked. For example, END_TIME |
	    // SELLER_LOGIN ends with seller login selected. If no type bit matches, the type group is
	    // left as the layout set it.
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
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_SELLER_LOGIN) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortBySellerLogin); // SortBySellerLogin
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_MY_MAX_OFFER) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMyMaxOffer); // SortByMyMaxOffer
	    }
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_MY_BID_ITEM_COUNT) != 0)
	    {
	    	mViewGroupSortType.check(R.id.radioSortByMyBidItemCount); // SortByMyBidItemCount
	    }
	}
	
	@Override
	protected void saveViewOptions()
	{
    	// The value is built from zero, so only the direction bit and at most one type bit chosen
    	// below end up in it.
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
	    
	    // When no type button is checked, the group reports -1, no branch matches, and the result
	    // carries only a direction bit.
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
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortBySellerLogin)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_SELLER_LOGIN;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMyMaxOffer)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_MY_MAX_OFFER;
	    }
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMyBidItemCount)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_MY_BID_ITEM_COUNT;
	    }
	    // The new value takes effect for this dialog even when the checkbox is clear. The checkbox
	    // only controls persistence.
	    mSortOptions = newSearchSortOptions;
        
        // A ticked checkbox writes the value under mOptionsName, so the next dialog constructed
        // with this key loads it.
        if (mViewSaveAsDefault.isChecked() == true)
        {
	        // Save default sort options
	        ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);	        
        }
	}
}
