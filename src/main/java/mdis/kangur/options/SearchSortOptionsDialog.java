/*
 * Shows a modal form for editing a SearchSortOptions flag word, with one radio group for direction
 * and one for the sort key. show() builds and shows the AlertDialog, looks up its widgets and
 * checks the radios matching mSearchSortOptions. OK rebuilds the flags from the checked radios,
 * optionally persists them through SearchSortOptionsEditor and then notifies the listener. Cancel
 * leaves mSearchSortOptions unchanged, and filter mode hides the save-as-default checkbox and
 * skips persisting.
 */
package mdis.kangur.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.SearchSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class SearchSortOptionsDialog {
	private RadioGroup mViewSortDirection;
	private RadioGroup mViewGroupSortType;
	private CheckBox mViewSaveAsDefault;
	private AlertDialog mDialog;
	private Boolean mFilterMode = false;
	/**
	 * Initialised from preferences at construction; calling setSearchSortOptions() before show()
	 * makes the form display other values.
	 */
	private SearchSortOptions mSearchSortOptions = SearchSortOptionsEditor.loadSearchSortOptions();
	
	private ISearchOptionsChangedListener mListener;

	public SearchSortOptionsDialog(final ISearchOptionsChangedListener listener) {
		mListener = listener;
	}
	
	public void setFilterMode() {
		mFilterMode = true;
	}

	public SearchSortOptions getSearchSortOptions() {
		return mSearchSortOptions;
	}

	public void setSearchSortOptions(SearchSortOptions searchSortOptions) {
		this.mSearchSortOptions = searchSortOptions;
	}

	/**
	 * Returns StateCode.OK at once; results reach the caller through the listener after OK.
	 */
	public StateCode show(final Activity activity) {
        LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
        final View textEntryView = factory.inflate(R.layout.search_sort_options,
            null);
        mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext()) 
            .setTitle(activity.getString(R.string.stringSearchSortOptions)) 
            .setView(textEntryView) 
            .setPositiveButton(activity.getString(R.string.stringOK), new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Saved before notifying so the listener reads the new options via
                	// getSearchSortOptions().
                	saveViewOptions();
                    mDialog.dismiss();
                    if (mListener != null)
                    	mListener.onSearchOptionsChanged();
                } 
            }) 
            .setNegativeButton(activity.getString(R.string.stringCancel), new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int whichButton) { 
                	mDialog.dismiss(); 
                } 
            }) 
        .create(); 

		// Widgets are found after show(), once the dialog's content exists.
		mDialog.show();
		
		mViewSortDirection = (RadioGroup)mDialog.findViewById(R.id.radioSortDirection);
		mViewGroupSortType = (RadioGroup)mDialog.findViewById(R.id.radioSortType);
		mViewSaveAsDefault = (CheckBox)mDialog.findViewById(R.id.checkSaveAsDefault);
		
		if (mFilterMode)
			mViewSaveAsDefault.setVisibility(View.GONE);
		
		updateControls();

		return StateCode.OK;
	}

	private void updateControls() {
		// Direction falls back to ascending whenever the down bit is clear.
		if ((mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_DIRECTION_DOWN) != 0)
			mViewSortDirection.check(R.id.radioDesc);
		else
			mViewSortDirection.check(R.id.radioAsc);
		// The checks run in order and later ones override earlier ones: with both the name and
		// offers-count bits set, the bid-count radio ends up checked. With no sort-key bit set,
		// the group is left unchanged.
		if ((mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_END_TIME) != 0)
			mViewGroupSortType.check(R.id.radioSortByEndTime);
		else if ((mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_PRICE) != 0)
			mViewGroupSortType.check(R.id.radioSortByPrice);
		if ((mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_NAME) != 0)
			mViewGroupSortType.check(R.id.radioSortName);
		if ((mSearchSortOptions.mSortOptions & SearchSortOptions.SORT_BY_OFFERS_COUNT) != 0)
			mViewGroupSortType.check(R.id.radioSortByBidCount);
	}

	private void saveViewOptions() {
		SearchSortOptions searchSortOptions = new SearchSortOptions();
		// Cleared explicitly so only the bits chosen below are present.
		searchSortOptions.mSortOptions = 0;
		
		// Exactly one direction bit is set, up whenever descending is not checked.
		if (mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc)
			searchSortOptions.mSortOptions |= SearchSortOptions.SORT_DIRECTION_DOWN;
		else
			searchSortOptions.mSortOptions |= SearchSortOptions.SORT_DIRECTION_UP;
		// If no sort-key radio is checked, no sort-key bit is added.
		if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime)
			searchSortOptions.mSortOptions |= SearchSortOptions.SORT_BY_END_TIME;
		else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice)
			searchSortOptions.mSortOptions |= SearchSortOptions.SORT_BY_PRICE;
		else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName)
			searchSortOptions.mSortOptions |= SearchSortOptions.SORT_BY_NAME;
		else if (mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount)
			searchSortOptions.mSortOptions |= SearchSortOptions.SORT_BY_OFFERS_COUNT;

		mSearchSortOptions = searchSortOptions;
			
		// Persisting needs both non-filter mode and the visible checkbox ticked.
		if (!mFilterMode){
			if (mViewSaveAsDefault.isChecked())
				SearchSortOptionsEditor.saveSearchSortOptions(searchSortOptions);
		}
	}
}
