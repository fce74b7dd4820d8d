/*
 * Binds the won-list sort options to radio groups for direction and sort type. Its type choices
 * are end time, price, name, seller login and won items count. updateControls sets the buttons
 * from the flag bits in mSortOptions. saveViewOptions does the reverse: it composes new flags from
 * the checked buttons and puts them in place of mSortOptions. When the save-as-default box is
 * ticked, it also stores them through ListSortOptionsEditor under mOptionsName.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class WonSortOptionsDialog extends ListSortOptionsDialog {
    public WonSortOptionsDialog(IViewOptionsChangedListener listener) {
        super("wonSortOption", R.layout.sort_options_won, listener, null);
    }

    @Override
    protected void updateControls() {
        // Ascending is shown for any value lacking the down bit, 0 included.
        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0) {
            mViewSortDirection.check(R.id.radioDesc);
        } else {
            mViewSortDirection.check(R.id.radioAsc);
        }

        // Only end time and price form an else pair; each later check can override them. For
        // example, SORT_BY_PRICE | SORT_BY_SELLER_LOGIN ends on radioSortBySellerLogin. With no
        // type bit set, the group keeps its earlier selection.
        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_END_TIME) != 0) {
            mViewGroupSortType.check(R.id.radioSortByEndTime);
        } else if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_PRICE) != 0) {
            mViewGroupSortType.check(R.id.radioSortByPrice);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_NAME) != 0) {
            mViewGroupSortType.check(R.id.radioSortName);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_SELLER_LOGIN) != 0) {
            mViewGroupSortType.check(R.id.radioSortBySellerLogin);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_WON_ITEMS_COUNT) != 0) {
            mViewGroupSortType.check(R.id.radioSortByWonItemsCount);
        }
    }

    @Override
    protected void saveViewOptions() {
        ListSortOptions newSearchSortOptions = new ListSortOptions();

        // Cleared first so the result holds one direction bit and no more than one type bit.
        newSearchSortOptions.mSortOptions = 0;

        if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_DOWN;
        } else {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_UP;
        }

        // If no type button is checked, only the direction is saved.
        if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_END_TIME;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_PRICE;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_NAME;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortBySellerLogin) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_SELLER_LOGIN;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByWonItemsCount) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_WON_ITEMS_COUNT;
        }

        // The replacement takes effect for the dialog even when the default box is unticked.
        mSortOptions = newSearchSortOptions;

        // Storing under mOptionsName happens only when the user ticked save as default.
        if (mViewSaveAsDefault.isChecked()) {
            ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);
        }
    }
}
