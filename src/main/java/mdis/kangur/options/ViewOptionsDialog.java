/*
 * Shows an alert dialog for filtering the lot list: sale type, pickup, free shipment, VAT invoice,
 * the ending-soon and last-added windows, price bounds, state and label display. The options start
 * from the stored defaults loaded when the object is built, or from setViewOptions if the caller
 * sets them before show(). show() inflates the layout, looks up every control and copies the
 * options into them with updateControls. OK runs saveViewOptions, which rebuilds a fresh
 * ViewOptions from the controls, may persist it, and then notifies the listener; Cancel only
 * closes. Callers read the result through getViewOptions once onViewOptionsChanged fires.
 */
package mdis.kangur.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.stateinfo.CountryStateInfo;

//
// Диалог опций просмотра лотов
//
public class ViewOptionsDialog {
	public ViewOptionsDialog(IViewOptionsChangedListener listener) {
		// The listener may be null; the OK handler then just closes the dialog.
		mListener = listener;
	}
	
	// Установить режим "только фильтр"
	public void setFilterMode() {
		// Must be called before show(): there it hides the save-as-default box, and
		// saveViewOptions also checks it so nothing is persisted in this mode.
		mFilterMode = true;
	}
	
	public ViewOptions getViewOptions() {
		// Holds the loaded or supplied options until OK is pressed, then the new object built by
		// saveViewOptions; Cancel leaves it unchanged.
		return mViewOptions;
	}

	// Установить опции
	public void setViewOptions(ViewOptions mSearchOptions) {
		// Takes effect only if called before show(), since updateControls reads this object once
		// when the dialog opens; OK does not edit the passed object but swaps in a new one.
		this.mViewOptions = mSearchOptions;
	}
	
	// Запуск диалога
	public StateCode show(Activity activity)
	{
		// Create an alert builder
		Context mContext = new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog);
		LayoutInflater factory = LayoutInflater.from(mContext);
		final View textEntryView = factory.inflate(R.layout.viewsetting, null);
	
		// The builder gets the plain activity context, while the content view was inflated through
		// the themed wrapper so that it carries the dialog style.
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
			.setTitle(activity.getString(R.string.stringShowOptions))
			.setView(textEntryView)
			.setPositiveButton(activity.getString(R.string.stringOK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Options are rebuilt before the listener runs, so the listener sees the new
					// values through getViewOptions.
					saveViewOptions();
					mDialog.dismiss();
					if(mListener != null) mListener.onViewOptionsChanged();
				}
			})
			.setNegativeButton(activity.getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mDialog.dismiss();
				}
			})
			.create();
	
		mDialog.show();
	
		// Controls are looked up on the dialog only after show(), because AlertDialog installs the
		// view given to setView when it is first shown; earlier lookups would find nothing.
		mViewShowAuction = (CheckBox) mDialog.findViewById(R.id.checkShowAuction);
		mViewShowBuyNow = (CheckBox) mDialog.findViewById(R.id.checkShowBuyNow);
		mViewShowPersonalPickUp= (CheckBox) mDialog.findViewById(R.id.checkShowPersonalPickaUp);
		mViewShowFreeShipment= (CheckBox) mDialog.findViewById(R.id.checkShowFreeShipment);
		mViewShowVATInvoice= (CheckBox) mDialog.findViewById(R.id.checkShowVatInvoice);
		mViewDoNotShowLabels = (CheckBox) mDialog.findViewById(R.id.checkDoNotShowLabels);
		mViewSaveAsDefault = (CheckBox) mDialog.findViewById(R.id.checkSaveAsDefault);
		mMinPrice = (EditText) mDialog.findViewById(R.id.editMinPrice);
		mMaxPrice = (EditText) mDialog.findViewById(R.id.editMaxPrice);
		mViewChooseState = (Spinner) mDialog.findViewById(R.id.spinnerState);
		
		if(mFilterMode)
			mViewSaveAsDefault.setVisibility(View.GONE);
		
        // The spinner lists the state labels for the user's country; saveViewOptions maps the
        // chosen position back to a state id with the same country code, and the adapter must be
        // set before updateControls selects a position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(KangurSystem.getActivityContext(), android.R.layout.simple_spinner_item, CountryStateInfo.getLabels(KangurSystem.getUserInfoManager().getCountryCode()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mViewChooseState.setAdapter(adapter);
	
		mViewEndingSoon = (CheckBox) mDialog.findViewById(R.id.checkEndingSoon);
		mViewLastAdded = (CheckBox) mDialog.findViewById(R.id.checkLastAdded);
		// A click that ticks ending soon or last added clears the other, while unticking leaves
		// the other alone. These listeners fire on clicks only, so updateControls can still tick
		// both if the stored mask has both bits.
		mViewEndingSoon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				if(mViewEndingSoon.isChecked())
					mViewLastAdded.setChecked(false);
			}
			
		});
		mViewLastAdded.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				if(mViewLastAdded.isChecked())
					mViewEndingSoon.setChecked(false);
			}
			
		});
	

		mViewSpinnerEndingSoon = (Spinner) mDialog.findViewById(R.id.spinnerEndingSoon);
		mViewSpinnerLastAdded = (Spinner) mDialog.findViewById(R.id.spinnerLastAdded);
		
		// Filling the controls runs last, once every control, including both window spinners, has
		// been looked up.
		updateControls();
		
        // OK is returned right after the dialog appears, before the user chooses anything; the
        // outcome arrives later through the listener.
        return StateCode.OK;
	}
	
	// Настроить элементы управления в текущее состояние
	private void updateControls()
	{
		// Бит 1 — скрыть аукционы, бит 8 — скрыть "купить сейчас"
		if((mViewOptions.mViewOptions & ViewOptions.BUYNOW_ONLY) == 0 && (mViewOptions.mViewOptions & ViewOptions.AUCTIONS_ONLY) == 0)
		{
			// The two sale-type bits map to the boxes the way saveViewOptions writes them: neither
			// bit ticks both boxes, both bits clear both, and a single bit ticks only the box it
			// names, e.g. AUCTIONS_ONLY alone leaves Auction ticked and Buy now clear.
			mViewShowAuction.setChecked(true);
			mViewShowBuyNow.setChecked(true);
		}
		else if((mViewOptions.mViewOptions & ViewOptions.BUYNOW_ONLY) != 0 && (mViewOptions.mViewOptions & ViewOptions.AUCTIONS_ONLY) != 0)
		{
			mViewShowAuction.setChecked(false);
			mViewShowBuyNow.setChecked(false);
		}
		else if((mViewOptions.mViewOptions & ViewOptions.BUYNOW_ONLY) != 0)
		{
			mViewShowAuction.setChecked(false);
			mViewShowBuyNow.setChecked(true);
		}
		else if((mViewOptions.mViewOptions & ViewOptions.AUCTIONS_ONLY) != 0)
		{
			mViewShowAuction.setChecked(true);
			mViewShowBuyNow.setChecked(false);
		}

		if((mViewOptions.mViewOptions & ViewOptions.PERSONAL_PICK_UP) != 0)
			mViewShowPersonalPickUp.setChecked(true);
		else
			mViewShowPersonalPickUp.setChecked(false);
		
		if((mViewOptions.mViewOptions & ViewOptions.FREE_SHIPMENT) != 0)
			mViewShowFreeShipment.setChecked(true);
		else
			mViewShowFreeShipment.setChecked(false);
			
		if((mViewOptions.mViewOptions & ViewOptions.VAT_INVOICE) != 0)
			mViewShowVATInvoice.setChecked(true);
		else
			mViewShowVATInvoice.setChecked(false);

		if((mViewOptions.mViewOptions & ViewOptions.ENDING_SOON) != 0)
			mViewEndingSoon.setChecked(true);
		else
			mViewEndingSoon.setChecked(false);

		if((mViewOptions.mViewOptions & ViewOptions.LAST_ADDED) != 0)
			mViewLastAdded.setChecked(true);
		else
			mViewLastAdded.setChecked(false);
		
		// The stored window values are spinner positions and are used directly as indexes into
		// each spinner's items.
		mViewSpinnerEndingSoon.setSelection(mViewOptions.mEndingSoon);
		mViewSpinnerLastAdded.setSelection(mViewOptions.mLastAdded);
		// A price of 0 leaves the field empty, which saveViewOptions reads back as no bound.
		if(mViewOptions.mMinPrice != 0) mMinPrice.setText(mViewOptions.mMinPrice.toString());
		if(mViewOptions.mMaxPrice != 0) mMaxPrice.setText(mViewOptions.mMaxPrice.toString());
		// Converts the stored state id into its position in the label list built in show() for the
		// same country.
		mViewChooseState.setSelection(CountryStateInfo.getCurrentLabelIndex(KangurSystem.getUserInfoManager().getCountryCode(), mViewOptions.mState));
	
		// Any value other than 1 counts as hiding labels, so the box is ticked.
		if(mViewOptions.mShowLabels == 1)
			mViewDoNotShowLabels.setChecked(false);
		else
			mViewDoNotShowLabels.setChecked(true);	
	}

	// Сохранить опции в редактор и настройки
	private void saveViewOptions() {
		// Starts from a fresh object rather than editing mViewOptions, so flags cleared in the
		// dialog do not linger and an object passed to setViewOptions stays as it was.
		ViewOptions newViewOptions = new ViewOptions();
		// Inverse of the mapping in updateControls: both sale-type boxes ticked adds no bit at
		// all.
		if(!mViewShowAuction.isChecked() || !mViewShowBuyNow.isChecked())
		{
			if(mViewShowAuction.isChecked() == false && mViewShowBuyNow.isChecked() == false)
			{
				newViewOptions.mViewOptions |= ViewOptions.AUCTIONS_ONLY;
				newViewOptions.mViewOptions |= ViewOptions.BUYNOW_ONLY;
			}
			else if(mViewShowAuction.isChecked() == true)
				newViewOptions.mViewOptions |= ViewOptions.AUCTIONS_ONLY;
			else if(mViewShowBuyNow.isChecked() == true)
				newViewOptions.mViewOptions |= ViewOptions.BUYNOW_ONLY;
		}
		
		if(mViewShowPersonalPickUp.isChecked())
			newViewOptions.mViewOptions |= ViewOptions.PERSONAL_PICK_UP;
		if(mViewShowFreeShipment.isChecked())
			newViewOptions.mViewOptions |= ViewOptions.FREE_SHIPMENT;
		if(mViewShowVATInvoice.isChecked())
			newViewOptions.mViewOptions |= ViewOptions.VAT_INVOICE;
		if(mViewEndingSoon.isChecked())
			newViewOptions.mViewOptions |= ViewOptions.ENDING_SOON;
		if(mViewLastAdded.isChecked())
			newViewOptions.mViewOptions |= ViewOptions.LAST_ADDED;	
		try
		{
			// An empty or non-numeric field makes valueOf throw, which is swallowed so the bound
			// keeps the fresh object's value; "0" is skipped too, while "12.5" stores 12.5.
			Float value = Float.valueOf(mMinPrice.getText().toString());
			if(value != 0) newViewOptions.mMinPrice = value;
		}
		catch(NumberFormatException e)
		{
		}
		try
		{
			Float value = Float.valueOf(mMaxPrice.getText().toString());
			if(value != 0) newViewOptions.mMaxPrice = value;
		}
		catch(NumberFormatException e)
		{
		}
		// Maps the spinner position back to a state id for the same country whose labels fill the
		// spinner.
		newViewOptions.mState = CountryStateInfo.getCurrentLabelId(KangurSystem.getUserInfoManager().getCountryCode(), mViewChooseState.getSelectedItemPosition());
		// Window spinners are saved as positions, the same indexes updateControls selects.
		newViewOptions.mEndingSoon = mViewSpinnerEndingSoon.getSelectedItemPosition();
		newViewOptions.mLastAdded= mViewSpinnerLastAdded.getSelectedItemPosition();
		
		// From here mViewOptions and newViewOptions are the same object, so the label flag set
		// below is part of what gets persisted.
		mViewOptions = newViewOptions;
		
		if(mViewDoNotShowLabels.isChecked())
			mViewOptions.mShowLabels = 0;
		else
			mViewOptions.mShowLabels = 1;		
		
		// Persisting happens only outside filter mode and only with save-as-default ticked;
		// otherwise the options live only in this dialog object.
		if(mFilterMode == false && mViewSaveAsDefault.isChecked())
			ViewOptionsEditor.saveViewOptions(newViewOptions);
	}
	
	/**
	 * Read from shared preferences when the dialog object is created, so each new dialog starts
	 * from the saved defaults.
	 */
	private ViewOptions mViewOptions = ViewOptionsEditor.loadViewOptions();
	private Boolean mFilterMode = false;
	private AlertDialog mDialog;
	private CheckBox mViewDoNotShowLabels;
	private CheckBox mViewShowAuction;
	private CheckBox mViewShowBuyNow;
	private CheckBox mViewShowPersonalPickUp;
	private CheckBox mViewShowFreeShipment;
	private CheckBox mViewShowVATInvoice;
	private EditText mMinPrice;
	private EditText mMaxPrice;
	private CheckBox mViewEndingSoon;
	private CheckBox mViewLastAdded;
	private CheckBox mViewSaveAsDefault;
	private Spinner mViewChooseState;
	private Spinner mViewSpinnerEndingSoon;
	private Spinner mViewSpinnerLastAdded;
	/**
	 * May be null; notified only after OK.
	 */
	private IViewOptionsChangedListener mListener;
}
