/*
 * Shows a modal form that edits a SearchOptions value. show() inflates the layout, builds and
 * shows the AlertDialog, finds its widgets and fills them from mSearchOptions through
 * updateControls(). Pressing OK runs saveViewOptions(), which builds a fresh SearchOptions from
 * the widgets, replaces mSearchOptions, optionally persists it through SearchOptionsEditor, and
 * then notifies the listener, which can read the result with getSearchOptions(). Cancel leaves
 * mSearchOptions untouched. setSearchOptions() must be called before show() for the form to
 * display the given values.
 */
package mdis.kangur.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.stateinfo.CountryStateInfo;

public class SearchOptionsDialog {
	private Spinner mViewItemState;
	private Spinner mViewChooseState;
	private CheckBox mViewSearchInFinished;
	private CheckBox mViewShowAuction;
	private CheckBox mViewShowBuyNow;
	private CheckBox mViewFreeShipment;
	private CheckBox mViewShowNewOffersOnly;
	private CheckBox mViewSaveAsDefault;
	private CheckBox mViewDoNotShowLabels;
	private EditText mViewCity;
	private EditText mMinPrice;
	private EditText mMaxPrice;
	private AlertDialog mDialog;
	
	/**
	 * When true, the save-as-default checkbox is hidden and its state ignored, so OK never writes
	 * to preferences.
	 */
	private Boolean mFilterMode = false;
	/**
	 * Starts as the stored defaults, read from preferences when the dialog object is constructed;
	 * replaced by setSearchOptions() or by each OK press.
	 */
	private SearchOptions mSearchOptions = SearchOptionsEditor.loadSearchOptions();
	
	/**
	 * May be null; OK then only updates mSearchOptions.
	 */
	private ISearchOptionsChangedListener mListener;
	
	public SearchOptionsDialog(final ISearchOptionsChangedListener listener) {
		mListener = listener;
	}
	
	public void setFilterMode() {
		mFilterMode = true;
	}

	public SearchOptions getSearchOptions() {
		return mSearchOptions;
	}

	public void setSearchOptions(SearchOptions searchOptions) {
		this.mSearchOptions = searchOptions;
	}

	/**
	 * Always returns StateCode.OK; the edited values arrive later, asynchronously, when the user
	 * presses OK.
	 */
	public StateCode show(final Activity activity) {
        LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
        final View textEntryView = factory.inflate(R.layout.search_options,
            null);
        mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext()) 
            .setTitle(activity.getString(R.string.stringSearchOptions)) 
            .setView(textEntryView) 
            .setPositiveButton(activity.getString(R.string.stringOK), new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Options are rebuilt before the listener runs, so the callback already sees
                	// the new value through getSearchOptions().
                	saveViewOptions();
                    mDialog.dismiss();
                    if (mListener != null)
                    	mListener.onSearchOptionsChanged();
                } 
            }) 
            .setNegativeButton(activity.getString(R.string.stringCancel), new DialogInterface.OnClickListener() { 
                // Cancel discards widget edits; mSearchOptions and preferences stay as they were
                // and the listener is not called.
                public void onClick(DialogInterface dialog, int whichButton) { 
                	mDialog.dismiss(); 
                } 
            }) 
        .create(); 

		// Widgets are looked up only after show(), since the dialog installs its content view when
		// it is first shown.
		mDialog.show();
		
		mViewShowAuction = (CheckBox)mDialog.findViewById(R.id.checkShowAuction);
		mViewShowBuyNow = (CheckBox)mDialog.findViewById(R.id.checkShowBuyNow);
		mViewFreeShipment = (CheckBox)mDialog.findViewById(R.id.checkShowFreeShipment);
		mViewItemState = (Spinner)mDialog.findViewById(R.id.spinnerSearchNewUsed);
		mViewSearchInFinished = (CheckBox)mDialog.findViewById(R.id.checkSearchInFinished);
		mViewCity = (EditText)mDialog.findViewById(R.id.editCity);
		mViewShowNewOffersOnly = (CheckBox)mDialog.findViewById(R.id.checkNewOffersOnly);
		mMinPrice = (EditText)mDialog.findViewById(R.id.editMinPrice);
		mMaxPrice = (EditText)mDialog.findViewById(R.id.editMaxPrice);
		mViewDoNotShowLabels = (CheckBox)mDialog.findViewById(R.id.checkDoNotShowLabels);
		mViewSaveAsDefault = (CheckBox)mDialog.findViewById(R.id.checkSaveAsDefault);
		mViewChooseState = (Spinner)mDialog.findViewById(R.id.spinnerState);
		
		if (mFilterMode)
			mViewSaveAsDefault.setVisibility(View.GONE);
		
		// Labels depend on the user's country code; the adapter must be set before
		// updateControls() selects an index in it.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(KangurSystem.getActivityContext(), android.R.layout.simple_spinner_item, CountryStateInfo.getLabels(KangurSystem.getUserInfoManager().getCountryCode()));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mViewChooseState.setAdapter(adapter);
		
		updateControls();

		return StateCode.OK;
	}

	private void updateControls() {
		// Each checkbox mirrors one bit of the flag word; the auction box is tied to bit 0x200,
		// which is also set in the stored default of 512.
		if ((mSearchOptions.mSearchOptions & 0x200) != 0)
			mViewShowAuction.setChecked(true);
		else
			mViewShowAuction.setChecked(false);
		if ((mSearchOptions.mSearchOptions & SearchOptions.BUYNOW_ONLY) != 0)
			mViewShowBuyNow.setChecked(true);
		else
			mViewShowBuyNow.setChecked(false);
		if ((mSearchOptions.mSearchOptions & SearchOptions.FREE_SHIPMENT_ONLY) != 0)
			mViewFreeShipment.setChecked(true);
		else
			mViewFreeShipment.setChecked(false);
		if ((mSearchOptions.mSearchOptions & SearchOptions.NEW_ONLY) != 0)
			mViewShowNewOffersOnly.setChecked(true);
		else
			mViewShowNewOffersOnly.setChecked(false);
		if ((mSearchOptions.mSearchOptions & SearchOptions.SEARCH_IN_FINISHED) != 0)
			mViewSearchInFinished.setChecked(true);
		else
			mViewSearchInFinished.setChecked(false);
		
		mViewCity.setText(mSearchOptions.mSearchCity);
		
		// Zero is treated as unset: the field is left as inflated instead of showing 0.0.
		if (mSearchOptions.mMinPrice != 0.0)
			mMinPrice.setText(mSearchOptions.mMinPrice.toString());

		if (mSearchOptions.mMaxPrice != 0.0)
			mMaxPrice.setText(mSearchOptions.mMaxPrice.toString());
		
		// Spinner position 1 is new only and 2 used only; 0 is chosen when neither bit is set, and
		// if both are set the new-only bit wins.
		if ((mSearchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_NEW) != 0)
			mViewItemState.setSelection(1);
		else if ((mSearchOptions.mSearchOptions & SearchOptions.ITEM_STATE_ONLY_USED) != 0)
			mViewItemState.setSelection(2);
		else
			mViewItemState.setSelection(0);
		
		// The stored state id is mapped to its index in this country's label list;
		// saveViewOptions() maps the index back with getCurrentLabelId().
		mViewChooseState.setSelection(CountryStateInfo.getCurrentLabelIndex(KangurSystem.getUserInfoManager().getCountryCode(), mSearchOptions.mSearchCountryState));
		
		// Only a value of exactly 1 shows labels; any other stored value checks the do-not-show
		// box.
		if (mSearchOptions.mShowLabels == 1)
			mViewDoNotShowLabels.setChecked(false);
		else
			mViewDoNotShowLabels.setChecked(true);
	}

	private void saveViewOptions() {
		// Starts from a fresh object, so nothing from the previous mSearchOptions is carried over;
		// every field comes from the widgets or the SearchOptions defaults.
		SearchOptions searchOptions = new SearchOptions();
		if (mViewShowAuction.isChecked())
			searchOptions.mSearchOptions |= 0x200;
		if (mViewShowBuyNow.isChecked())
			searchOptions.mSearchOptions |= SearchOptions.BUYNOW_ONLY;
		if (mViewSearchInFinished.isChecked())
			searchOptions.mSearchOptions |= SearchOptions.SEARCH_IN_FINISHED;
		// Position 0 adds neither item-state bit.
		switch (mViewItemState.getSelectedItemPosition()){
		case 1:
			searchOptions.mSearchOptions |= SearchOptions.ITEM_STATE_ONLY_NEW;
			break;
		case 2:
			searchOptions.mSearchOptions |= SearchOptions.ITEM_STATE_ONLY_USED;
			break;
		}
		if (mViewShowNewOffersOnly.isChecked())
			searchOptions.mSearchOptions |= SearchOptions.NEW_ONLY;
		if (mViewFreeShipment.isChecked())
			searchOptions.mSearchOptions |= SearchOptions.FREE_SHIPMENT_ONLY;
		
		searchOptions.mSearchCity = mViewCity.getText().toString(); 
		
		// Empty or non-numeric text makes Float.valueOf throw; the exception is swallowed and
		// mMinPrice keeps the SearchOptions default. Example: "" or "abc" leave it unset, "0"
		// parses but is skipped, "12.5" stores 12.5.
		try{
			Float minPrice = Float.valueOf(mMinPrice.getText().toString());
			if (minPrice != 0.0)
				searchOptions.mMinPrice = minPrice;
		}
		catch (NumberFormatException e){
		}
		// Parsed with the same rules as the minimum price.
		try{
			Float maxPrice = Float.valueOf(mMaxPrice.getText().toString());
			if (maxPrice != 0.0)
				searchOptions.mMaxPrice = maxPrice;
		}
		catch (NumberFormatException e){
		}
		searchOptions.mSearchCountryState = CountryStateInfo.getCurrentLabelId(KangurSystem.getUserInfoManager().getCountryCode(), mViewChooseState.getSelectedItemPosition());
		// searchOptions and mSearchOptions are now the same object, so the mShowLabels value set
		// below is included in the save that follows.
		mSearchOptions = searchOptions;
		
		if (mViewDoNotShowLabels.isChecked())
			mSearchOptions.mShowLabels = 0;
		else
			mSearchOptions.mShowLabels = 1;
			
		// In filter mode nothing is persisted even if the hidden checkbox was left checked;
		// otherwise saving happens only when the user ticks it.
		if (!mFilterMode){
			if (mViewSaveAsDefault.isChecked()){
				SearchOptionsEditor.saveSearchOptions(searchOptions);
			}
		}
	}
}
