/*
 * Binds the sold-list sort options to the dialog's two radio groups, one for direction and one for
 * sort type. updateControls copies the bit flags in mSortOptions onto the radio buttons.
 * saveViewOptions goes the other way: it builds a fresh flag value from the checked buttons and
 * puts it in place of mSortOptions. When the save-as-default box is ticked, it also stores the
 * value through ListSortOptionsEditor under mOptionsName. Both methods work on fields inherited
 * from ListSortOptionsDialog.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class SoldSortOptionsDialog extends ListSortOptionsDialog {

    public SoldSortOptionsDialog(IViewOptionsChangedListener listener) {
        super("soldSortOption", R.layout.sort_options_sold, listener, null);
    }

    @Override
    protected void updateControls() {
        // Any value without the down bit, 0 included, shows as ascending.
        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0) {
            mViewSortDirection.check(R.id.radioDesc);
        } else {
            mViewSortDirection.check(R.id.radioAsc);
        }

        // Only this first pair is chained with else; the checks after it run one by one. If
        // several type bits are set, the last matching check decides the button, e.g. SORT_BY_NAME
        // | SORT_BY_SOLD_ITEMS_COUNT ends on radioSortBySoldCount. With no type bit set, the group
        // keeps whatever it had checked before.
        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_END_TIME) != 0) {
            mViewGroupSortType.check(R.id.radioSortByEndTime);
        } else if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_PRICE) != 0) {
            mViewGroupSortType.check(R.id.radioSortByPrice);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_NAME) != 0) {
            mViewGroupSortType.check(R.id.radioSortName);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_BID_COUNT) != 0) {
            mViewGroupSortType.check(R.id.radioSortByBidCount);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_HIGHEST_OFFER) != 0) {
            mViewGroupSortType.check(R.id.radioSortByMaxOffer);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_ITEMS_COUNT) != 0) {
            mViewGroupSortType.check(R.id.radioSortByItemsCount);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_SOLD_ITEMS_COUNT) != 0) {
            mViewGroupSortType.check(R.id.radioSortBySoldCount);
        }
    }

    @Override
    protected void saveViewOptions() {
        ListSortOptions newSearchSortOptions = new ListSortOptions();

        // Starts from 0, so the result holds one direction bit and at most one type bit.
        newSearchSortOptions.mSortOptions = 0;

        if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_DOWN;
        } else {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_UP;
        }

        // If no type button is checked, no type bit is added and the value carries the direction
        // only.
        if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_END_TIME;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_PRICE;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_NAME;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_BID_COUNT;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMaxOffer) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_HIGHEST_OFFER;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByItemsCount) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_ITEMS_COUNT;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortBySoldCount) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_SOLD_ITEMS_COUNT;
        }

        // The new object takes the place of mSortOptions, so the dialog's options change even when
        // nothing is saved as default.
        mSortOptions = newSearchSortOptions;

        // The choice is written under mOptionsName only while the save-as-default box is ticked.
        if (mViewSaveAsDefault.isChecked()) {
            ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);
        }
    }
}
