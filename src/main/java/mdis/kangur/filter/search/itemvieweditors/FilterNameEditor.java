/*
 * Shows a themed dialog where the user edits one line of text, here a filter name, and reports the
 * result through a listener. edit stores the starting text and the listener, builds the view with
 * that text filled in, then opens the dialog. Only the positive button copies the field back into
 * mCategoryName before it dismisses the dialog and notifies the listener. Cancel only dismisses,
 * so the stored text stays as it was passed in. getFilterName returns the stored text, so a caller
 * reads it once onFilterNameChanged fires.
 */
package mdis.kangur.filter.search.itemvieweditors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class FilterNameEditor 
{
	protected LinearLayout mLayout;
	protected AlertDialog mDialog; 
	protected Context mContext;
	protected View mView;
	protected IFilterNameChangeListener mListener; 

	private String mCategoryName = "";
	
	public FilterNameEditor() 
	{
		// Used only for the button label strings; the dialog itself is built on the activity
		// context from KangurSystem.
		mContext = KangurSystem.getContext();
	}
	
	public void edit(String categoryName, IFilterNameChangeListener listener)
	{
		mCategoryName = categoryName;
		mListener = listener;
		initLayout();
		show();
	}
	
	public String getFilterName()
	{
		return mCategoryName;
	} 

	private void initLayout() 
	{
		ContextThemeWrapper theme = 
				new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog);
		
		LayoutInflater inflater = LayoutInflater.from(theme);
		
		// The view is kept in mView because saveOptions later reads the field from this same
		// instance, so initLayout must run before show or saveOptions.
		mView = inflater.inflate(R.layout.categoryname_itemeditor, null);
		
		EditText catFilterNameView = (EditText)mView.findViewById(R.id.categoryFilterName);
		catFilterNameView.setText(mCategoryName);
		// Putting the selection at the text length places the cursor after the existing name, for
		// example after position 5 for a five-letter name, so typing appends to it.
		catFilterNameView.setSelection(catFilterNameView.getText().length());
	}
	
	public void saveOptions() 
	{
		TextView catFilterNameView = (TextView)mView.findViewById(R.id.categoryFilterName);
		mCategoryName = catFilterNameView.getText().toString();
	}
	
	public StateCode show() 
	{
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
				.setTitle(KangurSystem.getContext().getString(R.string.stringFilterYourFilterName))
				.setView(mView)
				.setPositiveButton(mContext.getString(R.string.stringOK), 
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// saveOptions runs before the listener, so getFilterName already returns
						// the new text when onFilterNameChanged fires.
						saveOptions();
						mDialog.dismiss();
						if (mListener != null) {
							mListener.onFilterNameChanged();
						}
					}
				})
				.setNegativeButton(mContext.getString(R.string.stringCancel), 
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mDialog.dismiss();
					}
				})
				.create();
		mDialog.show();
		// Asks for the soft keyboard to be shown while the dialog is open.
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Returns OK as soon as the dialog is shown; the user's choice arrives later through the
		// listener, not through this value.
		return StateCode.OK;
	}		
}
