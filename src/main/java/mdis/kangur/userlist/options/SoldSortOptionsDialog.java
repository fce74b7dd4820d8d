package mdis.kangur.userlist.options;

import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.options.IViewOptionsChangedListener;

/**
 * Sort dialog for the sold list. It offers seven sort types, more than the watch or won dialogs.
 */
public class SoldSortOptionsDialog extends ListSortOptionsDialog {

    public SoldSortOptionsDialog(IViewOptionsChangedListener listener) {
        super("soldSortOption", R.layout.sort_options_sold, listener, null);
    }

    @Override
    protected void updateControls() {
        // Only bit 0x20 means descending. Bit 0x10, or no direction bit at all, shows ascending.
        if ((mSortOptions.mSortOptions & 0x20) != 0) {
            mViewSortDirection.check(R.id.radioDesc);
        } else {
            mViewSortDirection.check(R.id.radioAsc);
        }

        // End time takes precedence over price. The later checks are separate ifs, so if several
        // type bits are set the last matching one wins. With no type bit, the group keeps its
        // current selection.
        if ((mSortOptions.mSortOptions & 1) != 0) {
            mViewGroupSortType.check(R.id.radioSortByEndTime);
        } else if ((mSortOptions.mSortOptions & 4) != 0) {
            mViewGroupSortType.check(R.id.radioSortByPrice);
        }

        if ((mSortOptions.mSortOptions & 2) != 0) {
            mViewGroupSortType.check(R.id.radioSortName);
        }

        if ((mSortOptions.mSortOptions & 8) != 0) {
            mViewGroupSortType.check(R.id.radioSortByBidCount);
        }

        if ((mSortOptions.mSortOptions & 0x100) != 0) {
            mViewGroupSortType.check(R.id.radioSortByMaxOffer);
        }

        if ((mSortOptions.mSortOptions & 0x800) != 0) {
            mViewGroupSortType.check(R.id.radioSortByItemsCount);
        }

        if ((mSortOptions.mSortOptions & 0x1000) != 0) {
            mViewGroupSortType.check(R.id.radioSortBySoldCount);
        }
    }

    @Override
    protected void saveViewOptions() {
        ListSortOptions newSearchSortOptions = new ListSortOptions();

        // Built from zero so no bits from the previous options carry over. Exactly one direction
        // bit is always set. Example: descending by sold count gives 0x20 | 0x1000 = 0x1020.
        newSearchSortOptions.mSortOptions = 0;

        if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc) {
            newSearchSortOptions.mSortOptions |= 0x20;
        } else {
            newSearchSortOptions.mSortOptions |= 0x10;
        }

        // If no type button is checked, only the direction bit is stored.
        if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime) {
            newSearchSortOptions.mSortOptions |= 1;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice) {
            newSearchSortOptions.mSortOptions |= 4;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName) {
            newSearchSortOptions.mSortOptions |= 2;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount) {
            newSearchSortOptions.mSortOptions |= 8;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByMaxOffer) {
            newSearchSortOptions.mSortOptions |= 0x100;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByItemsCount) {
            newSearchSortOptions.mSortOptions |= 0x800;
        } else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortBySoldCount) {
            newSearchSortOptions.mSortOptions |= 0x1000;
        }

        mSortOptions = newSearchSortOptions;

        // The new options replace mSortOptions either way. They are stored as the default only
        // when the box is checked.
        if (mViewSaveAsDefault.isChecked()) {
            ListSortOptionsEditor.saveUserListViewSortOptions(newSearchSortOptions, mOptionsName);
        }
    }
}
