/*
 * Shows a dialog with one checkbox per saved search filter, checked when the filter's state is 0.
 * On OK it writes the new states back, tells the change listener, and asks the data manager to
 * update. edit runs the steps in the order they need: init loads the filters, initLayout builds
 * the checkboxes from them, and show needs the inflated view. Checkboxes and filters are matched
 * by index, so both lists must keep the same order.
 */
package mdis.kangur.feed;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Vector;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersList;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class FeedSearchFilterOptionsEditor {
	
	private IFeedDataManager mDataManager;
	private IFeedChangeListener mListener;
	
	private android.content.Context mContext;
	private android.view.View mView;
	private android.app.AlertDialog mDialog;
	private SearchFiltersList mFiltersList;
	private CheckBoxesList mCheckBoxesList;
	private LinearLayout mLayout;
	

	/**
	 * The dialog text uses the context taken here. The dialog itself is built on the activity
	 * context.
	 */
	public FeedSearchFilterOptionsEditor(IFeedDataManager dataManager, IFeedChangeListener listener){
		mCheckBoxesList = new CheckBoxesList();
		mContext = KangurSystem.getContext();
		mDataManager = dataManager;
		mListener = listener;
	}
	
	/**
	 * Reads the saved search filters for the session's country, using the list-update projection.
	 */
	protected void init(){
		mFiltersList = new SearchFiltersList(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode(), false);
		mFiltersList.loadByProjection(SearchFiltersList.getProjectionForListUpdate());
	}
	
	/**
	 * Builds and shows the dialog around the view from initLayout. OK dismisses only when
	 * saveOptions returns true, and Cancel dismisses without saving. The soft keyboard is set to
	 * always visible. The result is always OK.
	 */
	public StateCode show(){
		mDialog = new android.app.AlertDialog.Builder(KangurSystem.getActivityContext()).
			setTitle(mContext.getString(R.string.stringFilters)).
			setView(mView).
			setPositiveButton(mContext.getString(R.string.stringOK), new android.content.DialogInterface.OnClickListener() {
	            public void onClick(android.content.DialogInterface dialog, int whichButton) {
	            	if(saveOptions()){
	            		mDialog.dismiss();
	            	}
	            }
	        }).
	        setNegativeButton(mContext.getString(R.string.stringCancel), new android.content.DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface dialog, int whichButton) {
	                mDialog.dismiss();
	            }
	        }).
	        create();
		mDialog.show();
		mDialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		return StateCode.OK;
	}
	
	public void edit(){
		init();
		initLayout();
		show();
	}
	
	private void initLayout(){
		// Inflates with the dialog theme. The checkbox list is cleared first so that each edit
		// starts with one checkbox per filter.
		android.view.LayoutInflater factory = android.view.LayoutInflater.from(new android.view.ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		mView = factory.inflate(R.layout.attributeview_checbox_alert, null);
		mLayout = (LinearLayout) mView.findViewById(R.id.layoutCheckBoxes);
		CheckBox cb;
		SearchFilter filter;
		mCheckBoxesList.clear();
		
		for(int i=0; i<mFiltersList.size(); i++){
			filter = mFiltersList.getSearchFilter(i);
			cb = (CheckBox) factory.inflate(R.layout.attribute_checkbox, null);
			cb.setText(filter.getName());
			// State 0 means the filter is active and shown as checked. Any other state shows
			// unchecked.
			if(filter.getState() == 0){
				cb.setChecked(true);
			}else{
				cb.setChecked(false);
			}
			mLayout.addView(cb);
			mCheckBoxesList.add(cb);
		}
	}
	
	/**
	 * Walks the checkboxes with a counter that is used as the filter index, so the n-th checkbox
	 * sets the n-th filter. Checked gives state 0 and unchecked gives state 1, and each filter is
	 * stored through the manager. It then notifies the change listener and updates data for feed
	 * 1. It always returns true.
	 */
	public Boolean saveOptions(){
		Integer counter = 0;
		SearchFiltersManager mManager = new SearchFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
		for(CheckBox cb: mCheckBoxesList){
			SearchFilter filter = mFiltersList.getSearchFilter(counter);
			if(cb.isChecked()){
				filter.setState(0);
			}else{
				filter.setState(1);
			}
			mManager.updateFilterState(filter);
			counter++;
		}
		mListener.onListChange();
		mDataManager.updateData(1);
		return true;
	}
	
	/**
	 * Holds the checkboxes in the same order as mFiltersList.
	 */
	class CheckBoxesList extends Vector<CheckBox>{ }

}
