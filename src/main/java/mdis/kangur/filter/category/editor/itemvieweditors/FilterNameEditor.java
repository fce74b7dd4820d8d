/*
 * Shows a modal dialog with one text field prefilled with a filter name, and reports back when the
 * user confirms. edit stores the starting name and listener, then initLayout inflates the themed
 * layout and show builds and opens the dialog. That order matters because show and saveOptions
 * both use the view that initLayout inflates. On OK the text is copied into the stored name before
 * the listener fires, so the listener can read it through getFilterName; Cancel only closes the
 * dialog and leaves the stored name as it was.
 */
package mdis.kangur.filter.category.editor.itemvieweditors;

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
    protected AlertDialog mDialog;
    protected Context mContext;
    protected View mView;
    protected LinearLayout mLayout;
    protected IFilterNameChangeListener mListener;

    /**
     * Starts empty and holds the starting name until OK overwrites it with the edited text.
     */
    private String mCategoryName="";

    public FilterNameEditor()
    {
    	mContext = KangurSystem.getContext();
    }

    public void edit(String categoryName, IFilterNameChangeListener listener)
    {
    	mCategoryName=categoryName;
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
        mView = LayoutInflater.from(
        		new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog)
                ).inflate(R.layout.categoryname_itemeditor, null);
        
        EditText catFilterNameView = (EditText) mView.findViewById(R.id.categoryFilterName);
        catFilterNameView.setText(mCategoryName);
        
        // Go to end of text
        catFilterNameView.setSelection(catFilterNameView.getText().length());
        
    }

    public void saveOptions()
    {
        // Called only from the OK handler; it reads the same field that initLayout filled, so
        // mView must already be inflated.
        TextView catFilterNameView = (TextView)  mView.findViewById(R.id.categoryFilterName);
        mCategoryName=catFilterNameView.getText().toString();
    }

    public StateCode show()
    {
        mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
            .setTitle(KangurSystem.getContext().getString(R.string.stringFilterYourFilterName))
            .setView(mView)
            .setPositiveButton(mContext.getString(R.string.stringOK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                	saveOptions();
                	
                    mDialog.dismiss();
                	if(mListener!=null)
                	{
                		mListener.onFilterNameChanged();
                	}
                }
            }).setNegativeButton(mContext.getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mDialog.dismiss();
                }
            }).create();

        mDialog.show();
        
        // Asks for the soft keyboard to stay visible while the dialog is up, so the name can be
        // typed at once.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        
        // Always returns OK; the result of the edit arrives later through the listener, not
        // through this return value.
        return StateCode.OK;
    }


}
