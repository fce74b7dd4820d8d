/*
 * Runs a category-list load for one Categories object as a background task, with the same stage
 * reporting as the init task. onPreExecute notifies the UI connector and the state listener and
 * marks the Categories as loading. doInBackground passes the first argument and this task to
 * Categories.load. onPostExecute calls onLoaded on success and then sets the state: STATE_INITED
 * on success (the same value the init task uses) and STATE_ERROR otherwise. onCancel stores the
 * reason and, on ACTIVITY_CLOSING, clears its references so later callbacks become no-ops.
 */
package mdis.kangur.category;

import android.util.Log;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class LoadCategorisTask extends KangurTask<Integer, String, StateCode> {
	
	private Categories mCategories;
	
	public LoadCategorisTask(
			ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener, Categories iCategories) {
		super(iUIConnetcor, iStateChangedListener);
		mCategories = iCategories;
	}

	@Override
	public StateCode doInBackground(Integer... params) {
		Log.d("Kangur","LoadCategoryList started!");
		// Only params[0] is used, so execute needs at least one Integer argument.
		return mCategories.load(params[0], this);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.LOAD_CATEGORY_LIST;
	}

	@Override
	public void onCancelled() {
		if(mUIConnetcor != null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener != null)	
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		
	    // onLoaded runs first, so Categories has absorbed the loaded data before the UI hears
	    // onEnd or the listener hears onTaskEnd.
	    if(result == StateCode.OK && mCategories != null)
	    	mCategories.onLoaded();
		if(mUIConnetcor != null)	
			mUIConnetcor.onEnd();
		if(mCategories != null) {
	        if(result == StateCode.OK) {
	        	mCategories.setState(DynamicAuctionsList.STATE_INITED);
	        } else {
	        	mCategories.setState(DynamicAuctionsList.STATE_ERROR);
	        }
		}
		if(mStateChangedListener != null)
	        mStateChangedListener.onTaskEnd(getTaskType(), result);
	    super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if(mUIConnetcor != null)	
			mUIConnetcor.onTaskStart();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskStart(getTaskType());
		
		// Unlike the other calls here, this one is not null-checked; it relies on
		// onCancel(ACTIVITY_CLOSING) not having run yet.
		mCategories.setState(DynamicAuctionsList.STATE_LOADING);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
        if(mUIConnetcor != null)	
	      mUIConnetcor.setMessage(values[0]);
	    super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		if(mUIConnetcor != null)
			mUIConnetcor.onCancel();
        // Clearing these makes every null-guarded callback after cancellation do nothing.
        if(iReason == CancelReason.ACTIVITY_CLOSING) {
			mUIConnetcor = null;
			mStateChangedListener = null;
			mCategories = null;
		}
		// mCancelReason is set first so that onCancelled can report why the task stopped.
		cancel(false);
		
	}
	
}
