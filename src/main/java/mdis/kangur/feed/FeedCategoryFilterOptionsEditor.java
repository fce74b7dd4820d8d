/*
 * Lets the user switch category filters on or off in a checkbox dialog and saves the choices as
 * filter states. edit runs the steps in the required order: init loads the filter list, initLayout
 * builds mView and fills mCheckBoxesList in list order, and show wraps that view in the dialog. On
 * OK, saveOptions pairs each checkbox with a filter by position, stores each state, notifies the
 * listener and asks the data manager to reload category 0.
 */
package mdis.kangur.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Vector;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersList;
import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class FeedCategoryFilterOptionsEditor {
    private Context mContext;
    private AlertDialog mDialog;
    private CategoryFiltersList mFiltersList;
    private LinearLayout mLayout;
    private View mView;

    private IFeedDataManager mDataManager;
    private IFeedChangeListener mListener;

    /**
     * Checkbox positions match mFiltersList indexes, and saveOptions relies on that order to pair
     * each box with its filter.
     */
    class CheckBoxesList extends Vector<CheckBox> {
        
    }
    
    private CheckBoxesList mCheckBoxesList = new CheckBoxesList();

    public FeedCategoryFilterOptionsEditor(IFeedDataManager dataManager, IFeedChangeListener listener) {
        mContext = KangurSystem.getContext();
        mDataManager = dataManager;
        mListener = listener;
    }

    protected void init() {
        // Filters are loaded for the current session's country code.
        mFiltersList = new CategoryFiltersList(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode(), false);
        mFiltersList.loadByProjection(CategoryFiltersList.getProjectionForListUpdate());
    }

    /**
     * Needs mView from initLayout first, otherwise the dialog has no content; it returns
     * StateCode.OK every time.
     */
    public StateCode show() {
        mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
                .setTitle(mContext.getString(R.string.stringFilters))
                .setView(mView)
                .setPositiveButton(mContext.getString(R.string.stringOK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // saveOptions returns true on every path, so OK always closes the dialog.
                        if (saveOptions()) {
                            mDialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mDialog.dismiss();
                    }
                })
                .create();

        mDialog.show();
        // Asks for the soft keyboard to be visible while the dialog is open.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return StateCode.OK;
    }

    /**
     * Order matters: initLayout reads the list filled by init, and show uses the view built by
     * initLayout.
     */
    public void edit() {
        init();
        initLayout();
        show();
    }

    private void initLayout() {
        // Inflating through a themed wrapper gives the checkboxes the dialog's styling.
        LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
        mView = factory.inflate(R.layout.attributeview_checbox_alert, null);
        CheckBox checkBox;
        mLayout = (LinearLayout) mView.findViewById(R.id.layoutCheckBoxes);
        
        for(Integer i = 0; i < mFiltersList.size(); ++i) {
            CategoryFilter filter = mFiltersList.getCategoryFilter(i);
            checkBox = (CheckBox) factory.inflate(R.layout.attribute_checkbox, null);
            checkBox.setText(filter.getName());
            // State 0 shows as checked and any other value as unchecked; for example, a filter
            // with state 1 starts unticked.
            if(filter.getState() == 0)
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);
            mLayout.addView(checkBox);
            mCheckBoxesList.add(checkBox);
        }
    }


    public Boolean saveOptions() {
        Integer counter = 0;
        CategoryFiltersManager mManager = new CategoryFiltersManager(KangurSystem.getContext(),
                KangurSystem.GetSessionManager().getCountryCode());
        // counter is the filter index and advances once per checkbox, mirroring the order in which
        // initLayout added them.
        for (CheckBox checkBox:mCheckBoxesList) {
            CategoryFilter filter = mFiltersList.getCategoryFilter(counter);
            if (checkBox.isChecked())
                filter.setState(0);
            else
                filter.setState(1);
            // Each filter is written separately through the manager, whether or not its state
            // changed.
            mManager.updateFilterState(filter);
            ++counter;
        }
        mListener.onListChange();
        // Reloads category id 0, whatever category the feed was opened with.
        mDataManager.updateData(0);

        return true;
    }
     
}
