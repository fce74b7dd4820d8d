/*
 * Shows a dialog to pick the sort direction and the sort field for the lot list. The options start
 * from the stored sort defaults loaded when the object is built, or from setSearchSortOptions if
 * it is called before show(). show() builds and shows the dialog, looks up the two radio groups
 * and the save box, then checks radio buttons from the bit mask. OK builds a new mask from the
 * checked buttons, may persist it and notifies the listener, while Cancel only closes.
 */
package mdis.kangur.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

//
// Диалог опций сортировки лотов
//
public class ViewSortOptionsDialog {
	public ViewSortOptionsDialog(IViewOptionsChangedListener listener) {
		// The listener may be null, in which case OK just closes the dialog.
		mListener = listener;
	}
	
	// Установить режим "только фильтр"
	public void setFilterMode() {
		// Call before show(): it hides the save-as-default box and blocks persisting on OK.
		mFilterMode = true;
	}
	
	public ViewSortOptions getViewSortOptions() {
		// Stays the loaded or supplied object until OK replaces it with a newly built one.
		return mSearchSortOptions;
	}

	// Установить опции
	public void setSearchSortOptions(ViewSortOptions mSearchSortOptions) {
		// Read once by updateControls in show(), so setting it afterwards does not change an open
		// dialog.
		this.mSearchSortOptions = mSearchSortOptions;
	}
	
	// Запуск диалога
	public StateCode show(Activity activity)
	{
		// Create an alert builder
		Context mContext = new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog);
		LayoutInflater factory = LayoutInflater.from(mContext);
		final View textEntryView = factory.inflate(R.layout.search_sort_options, null);
	
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
			.setTitle(activity.getString(R.string.stringSearchSortOptions))
			.setView(textEntryView)
			.setPositiveButton(activity.getString(R.string.stringOK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Saving comes before the listener call so the listener reads the new mask
					// through getViewSortOptions.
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
	
		// Lookups come after show(), once AlertDialog has installed the custom view.
		mViewSortDirection = (RadioGroup) mDialog.findViewById(R.id.radioSortDirection);
		mViewGroupSortType = (RadioGroup) mDialog.findViewById(R.id.radioSortType);
		mViewSaveAsDefault = (CheckBox) mDialog.findViewById(R.id.checkSaveAsDefault);

		if(mFilterMode)
			mViewSaveAsDefault.setVisibility(View.GONE);
		
		updateControls();
		
        // Returned as soon as the dialog appears; the chosen options arrive through the listener.
        return StateCode.OK;
	}
	
	// Настроить элементы управления в текущее состояние
	private void updateControls()
	{
		// Бит 0x20 — по убыванию
		if((mSearchSortOptions.mSortOptions & ViewSortOptions.SORT_DIRECTION_DOWN) != 0)
			mViewSortDirection.check(R.id.radioDesc);
		else
			mViewSortDirection.check(R.id.radioAsc);

		// The name and bid-count checks are plain if, so with several type bits set the later check
		// wins: bid count over name over end time or price. With none set, the layout's default
		// selection stays.
		if((mSearchSortOptions.mSortOptions & ViewSortOptions.SORT_BY_END_TIME) != 0)
			mViewGroupSortType.check(R.id.radioSortByEndTime);
		else if((mSearchSortOptions.mSortOptions & ViewSortOptions.SORT_BY_PRICE) != 0)
			mViewGroupSortType.check(R.id.radioSortByPrice);
		if((mSearchSortOptions.mSortOptions & ViewSortOptions.SORT_BY_NAME) != 0)
			mViewGroupSortType.check(R.id.radioSortName);
		if((mSearchSortOptions.mSortOptions & ViewSortOptions.SORT_BY_OFFERS_COUNT) != 0)
			mViewGroupSortType.check(R.id.radioSortByBidCount);
	}

	// Сохранить опции в редактор и настройки
	private void saveViewOptions() {
		ViewSortOptions newSearchsortOptions = new ViewSortOptions();
		// Cleared so the mask holds only the bits set below, whatever a fresh object starts with.
		newSearchsortOptions.mSortOptions = 0;
		// Exactly one direction bit is set: descending when its button is checked, ascending
		// otherwise, including when no button is checked.
		if(mViewSortDirection.getCheckedRadioButtonId() == R.id.radioDesc)
		{
			newSearchsortOptions.mSortOptions |= ViewSortOptions.SORT_DIRECTION_DOWN;
		}
		else
		{
			newSearchsortOptions .mSortOptions |= ViewSortOptions.SORT_DIRECTION_UP;
		}
		// At most one type bit is set; if no type button is checked, the mask carries only a
		// direction bit.
		if(mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByEndTime)
		{
			newSearchsortOptions.mSortOptions |= ViewSortOptions.SORT_BY_END_TIME;
		}
		else if(mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByPrice)
		{
			newSearchsortOptions.mSortOptions |= ViewSortOptions.SORT_BY_PRICE;
		}
		else if(mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortName)
		{
			newSearchsortOptions.mSortOptions |= ViewSortOptions.SORT_BY_NAME;
		}
		else if(mViewGroupSortType.getCheckedRadioButtonId() == R.id.radioSortByBidCount)
		{
			newSearchsortOptions.mSortOptions |= ViewSortOptions.SORT_BY_OFFERS_COUNT;
		}		
		
		// Replaces the object rather than editing it, so one passed to setSearchSortOptions stays
		// as it was.
		mSearchSortOptions = newSearchsortOptions;
		
		// Written to storage only outside filter mode and with save-as-default ticked.
		if(mFilterMode == false && mViewSaveAsDefault.isChecked())
			ViewSortOptionsEditor.saveViewSortOptions(newSearchsortOptions);
	}
	
	/**
	 * Loaded from shared preferences when the dialog object is created.
	 */
	private ViewSortOptions mSearchSortOptions = ViewSortOptionsEditor.loadViewSortOptions();
	private Boolean mFilterMode = false;
	private AlertDialog mDialog;
	private RadioGroup mViewSortDirection;
	private RadioGroup mViewGroupSortType;
	private CheckBox mViewSaveAsDefault;
	private IViewOptionsChangedListener mListener;
}
