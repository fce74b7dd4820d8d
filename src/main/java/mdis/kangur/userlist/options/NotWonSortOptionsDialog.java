/*
 * Sort dialog for the not-won list, adding a sort by the user's own maximum offer to the common
 * options. When shown, updateControls translates stored bits into checked radio buttons. On OK,
 * saveViewOptions translates the buttons back into bits, keeps the result, and saves it under
 * "notwonSortOption" if the checkbox is ticked.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class NotWonSortOptionsDialog extends ListSortOptionsDialog
{
	public NotWonSortOptionsDialog(IViewOptionsChangedListener listener)
	{
		// With no stored value and a null default, the dialog opens as ascending by end time.
		super("notwonSortOption", R.layout.sort_options_not_won, listener, null);
	}
	
	@Override
	protected void updateControls()
	{
	    // Only the down bit is tested, so any value without it is shown as ascending.
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0)
	    {
	        mViewSortDirection.check(R.id.radioDesc);
	    }
		else
	    {
	        mViewSortDirection.check(R.id.radioAsc);
	    }

	    // Later independent ifs override earlier checks in the radio group. For example, NAME |
	    // MY_MAX_OFFER displays my max offer. If no handled bit is set, the type group keeps its
	    // layout state.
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
	    if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_MY_MAX_OFFER) != 0)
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
    	
	    // Exactly one direction bit is always set, since the else branch covers any other checked
	    // id.
	    if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_DOWN;
	    }
	    else
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_UP;
	    }
	    
	    // At most one type bit is added, because the chain stops at the first matching id.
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
	    else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMyMaxOffer)
	    {
	    	newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_MY_MAX_OFFER;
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
