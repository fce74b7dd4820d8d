/*
 * Lets the user edit a search text in a themed dialog and reports confirmation through a listener.
 * The flow matches the filter-name editor: edit stores the starting text and listener, builds the
 * view, then shows the dialog. Only OK copies the field into mSearchText and notifies. Cancel
 * dismisses and leaves the stored text untouched. The same layout and field id are reused, and
 * only the title string and the listener type differ.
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

public class SearchTextEditor
{
	protected LinearLayout mLayout;
	protected AlertDialog mDialog; 
	protected Context mContext;
	protected View mView;
	protected ISearchTextChangeListener mListener; 

	private String mSearchText = "";
	
	public SearchTextEditor() 
	{
		mContext = KangurSystem.getContext();
	}
	
	public void edit(String categoryName, ISearchTextChangeListener listener)
	{
		// The parameter holds the starting search text; it fills the field and is what
		// getSearchText returns if the dialog is cancelled.
		mSearchText = categoryName;
		mListener = listener;
		initLayout();
		show();
	}
	
	public String getSearchText()
	{
		return mSearchText;
	} 


	private void initLayout() 
	{
		ContextThemeWrapper theme = 
					new ContextThemeWrapper(
							KangurSystem.getActivityContext(), 
							R.style.AppThemeDialog
					);
		
		LayoutInflater inflater = LayoutInflater.from(theme);
		
		// The same layout as the filter-name dialog; the text lives in the field with id
		// categoryFilterName.
		mView = inflater.inflate(R.layout.categoryname_itemeditor, null);
		
		EditText catFilterNameView = (EditText)mView.findViewById(R.id.categoryFilterName);
		catFilterNameView.setText(mSearchText);
		// Cursor goes after the last character, so new typing extends the existing text.
		catFilterNameView.setSelection(catFilterNameView.getText().length());
	}
		
	public void saveOptions() 
	{
		TextView catFilterNameView = (TextView)mView.findViewById(R.id.categoryFilterName);
		mSearchText = catFilterNameView.getText().toString();
	}
		
	public StateCode show() 
	{
		mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
				.setTitle(mContext.getString(R.string.stringSearchTextPrompt))
				.setView(mView)
				.setPositiveButton(mContext.getString(R.string.stringOK), 
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The field is saved before notifying, so the listener can call
						// getSearchText and get the confirmed value.
						saveOptions();
						mDialog.dismiss();
						if (mListener != null) {
							mListener.onSearchTextChanged();
						}
					}
				})
				.setNegativeButton(mContext.getString(R.string.stringCancel), 
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancelling skips saveOptions, so mSearchText keeps the value passed to
						// edit.
						mDialog.dismiss();
					}
				})
				.create();
		mDialog.show();
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// OK means only that the dialog was shown; the edit result comes through the listener.
		return StateCode.OK;
	}		
}
