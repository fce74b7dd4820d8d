/*
 * Base for the per-list sort dialogs. The constructor loads the stored sort value for a preference
 * key. show() inflates the subclass layout, opens an AlertDialog, finds the shared radio groups
 * and checkbox, and calls updateControls to reflect the current value. OK runs saveViewOptions,
 * then dismisses, then notifies the listener, so the listener sees the new value. Cancel only
 * dismisses and leaves mSortOptions untouched.
 */
package mdis.kangur.userlist.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ListSortOptions;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.IViewOptionsChangedListener;

public abstract class ListSortOptionsDialog
{
	/**
	 * Current packed sort value. It is replaced by saveViewOptions or setSortOptions, and read
	 * back through getViewSortOptions.
	 */
	protected ListSortOptions mSortOptions;
	/**
	 * These three view fields stay null until show() has run, so updateControls and
	 * saveViewOptions depend on show() having been called first.
	 */
	protected RadioGroup mViewGroupSortType;
	protected RadioGroup mViewSortDirection;
	protected CheckBox mViewSaveAsDefault;
	protected AlertDialog mDialog;
	protected String mOptionsName;
	protected IViewOptionsChangedListener mListener;
	protected Integer mLayoutId;
	
	public ListSortOptionsDialog(String optionsName, Integer layoutId,
	                             IViewOptionsChangedListener listener, Integer defaultValue)
	{
		mOptionsName = optionsName;
		mLayoutId = layoutId;
		// The stored value is read once, here. Later preference writes under the same key by
		// another dialog instance do not reach this one.
		mSortOptions = ListSortOptionsEditor.loadUserListViewSortOptions(mOptionsName, defaultValue);
		mListener = listener;
	}
	
	public ListSortOptions getViewSortOptions()
	{
		// Returns the held object itself rather than a copy.
		return mSortOptions;
	}
	
	public void setSortOptions(ListSortOptions sortOptions)
	{
		// Changes what the next show() displays but writes nothing to preferences.
		mSortOptions = sortOptions;
	}
	
	protected abstract void updateControls();
	
	public StateCode show(Activity activity)
	{
		// The view is inflated with the dialog theme wrapped around the activity context from
		// KangurSystem. The strings come from the activity passed in.
		LayoutInflater factory = LayoutInflater.from(
				new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
        final View textEntryView = factory.inflate(mLayoutId, null);
		
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
			.setTitle(activity.getString(R.string.stringSearchSortOptions))
			.setView(textEntryView)
			.setPositiveButton(activity.getString(R.string.stringOK), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					saveViewOptions();
					
					mDialog.dismiss();
					
					if (mListener != null)
					{
						mListener.onViewOptionsChanged();
					}
				}
			}
			)
			.setNegativeButton(activity.getString(R.string.stringCancel), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					mDialog.dismiss();
				}			
			})
			.create();
		
		mDialog.show();
		
		// The views are looked up only after mDialog.show(), because an AlertDialog installs its
		// content view when it is shown. updateControls needs them non-null.
		mViewSortDirection = (RadioGroup) mDialog.findViewById(R.id.radioSortDirection);
		mViewGroupSortType = (RadioGroup) mDialog.findViewById(R.id.radioSortType);
		mViewSaveAsDefault = (CheckBox) mDialog.findViewById(R.id.checkSaveAsDefault);
		
		// Must follow the view lookups above, since subclasses call check() on these groups.
		updateControls();
				
		// Every path reaching here returns OK. Failures would surface as exceptions instead.
		return StateCode.OK;
	}
	
	protected abstract void saveViewOptions();
}
