/*
 * Shows a user's feedbacks in three tabs, positive, negative and neutral, each a
 * FeedbacksListFragment with a catId of 0, 1 or 2. The activity owns one FeedbacksDataManager and
 * returns it from getFeedbacksDataManager. It sets the user id on the manager before the tabs are
 * added and tears the manager down in onDestroy.
 */
package mdis.kangur.feedbacks;

import android.os.Bundle;
import android.view.MenuItem;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.FragmentTabsPager;

public class FeedbacksActivity extends FragmentTabsPager implements IFeedbacksDataHolder
{	
	/**
	 * Filled from the long extra mUserID, narrowed to int; stays 0 when the extra is absent.
	 */
	private Integer 		mUserID = 0;
	private FeedbacksDataManager mDataManager = new FeedbacksDataManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		KangurSystem.setActivityContext(this);
		
		mUserID = (int) getIntent().getLongExtra("mUserID", 0);			
		
		mDataManager.init(this, this);
		
		super.onCreate(savedInstanceState);
		
		Bundle args0 = new Bundle();
		args0.putInt("catId", 0);	
		// Called before addTab, so categories that FeedbacksData creates later take this id in
		// their first search.
		mDataManager.setSearchRequest(mUserID);
				
		addTab(getResources().getString(R.string.stringPositive), FeedbacksListFragment.class, args0);		

		Bundle args1 = new Bundle();
		args1.putInt("catId", 1);		
		addTab(getResources().getString(R.string.stringNegative), FeedbacksListFragment.class, args1);		
		
		Bundle args2 = new Bundle();
		args2.putInt("catId", 2);		
		addTab(getResources().getString(R.string.stringNeutral), FeedbacksListFragment.class, args2);		
		
		setupSize();			
		
		// Tracked only on first creation, not when the activity is rebuilt from saved state.
		if (savedInstanceState == null) {
			KangurSystem.track("/Feedbacks");
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		mDataManager.deinit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		KangurSystem.setActivityContext(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		item.getItemId();
		return false;
	}

	public IFeedbacksDataManager getFeedbacksDataManager() {
		return mDataManager;
	}	
}
