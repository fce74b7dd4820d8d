/*
 * Binds the watch-list sort options to radio groups for direction and sort type. This list has
 * four sort types: end time, price, name and bid count. updateControls turns the flag bits of
 * mSortOptions into checked buttons. saveViewOptions rebuilds the flags from the checked buttons
 * and puts them in place of mSortOptions. It persists them through ListSortOptionsEditor only when
 * the save-as-default box is ticked.
 */
package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

public class WatchSortOptionsDialog extends ListSortOptionsDialog {

    public WatchSortOptionsDialog(IViewOptionsChangedListener listener) {
        super("watchSortOption", R.layout.sort_options_watch, listener, null);
    }

    @Override
    protected void updateControls() {
        // With the down bit clear, including a value of 0, ascending is checked.
        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_DIRECTION_DOWN) != 0) {
            mViewSortDirection.check(R.id.radioDesc);
        } else {
            mViewSortDirection.check(R.id.radioAsc);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_END_TIME) != 0) {
            mViewGroupSortType.check(R.id.radioSortByEndTime);
        } else if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_PRICE) != 0) {
            mViewGroupSortType.check(R.id.radioSortByPrice);
        }

        // The name and bid-count checks are not chained with else, so when several type bits are
        // set the later check wins. When no type bit is set, the previous selection stays.
        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_NAME) != 0) {
            mViewGroupSortType.check(R.id.radioSortName);
        }

        if ((mSortOptions.mSortOptions & ListSortOptions.SORT_BY_BID_COUNT) != 0) {
            mViewGroupSortType.check(R.id.radioSortByBidCount);
        }
    }

    @Override
    protected void saveViewOptions() {
        ListSortOptions newSearchSortOptions = new ListSortOptions();

        // Reset to 0 so that exactly one direction bit is added, plus at most one type bit.
        newSearchSortOptions.mSortOptions = 0;

        if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_DOWN;
        } else {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_DIRECTION_UP;
        }

        // With no type button checked, the saved value has a direction and no type bit.
        if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_END_TIME;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_PRICE;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_NAME;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount) {
            newSearchSortOptions.mSortOptions |= ListSortOptions.SORT_BY_BID_COUNT;
        }

        // The dialog's current options change here whether or not they are saved as default.
        mSortOptions = newSearchSortOptions;

        // Persisting under mOptionsName happens only when the default box is ticked.
        if (mViewSaveAsDefault.isChecked()) {
            ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);
        }
    }
}
