/*
 * Runs the initial category-list fetch for one Categories object as a background task, and reports
 * each stage to a UI connector and a state listener. onPreExecute notifies both and marks the
 * Categories as initing. doInBackground hands the first argument and this task to Categories.init.
 * onPostExecute turns the returned StateCode into an INITED or ERROR state, in that order:
 * Categories first, then the UI, then the listener. onCancel stores the reason and, if the
 * activity is closing, clears all three references, which is why the later callbacks check them
 * for null.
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

public class InitCategorisTask extends KangurTask<Integer, String, StateCode> {
	
	private Categories mCategories;
	
	public InitCategorisTask(
			ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener, Categories iCategories) {
		super(iUIConnetcor, iStateChangedListener);
		mCategories = iCategories;
	}

	@Override
	public StateCode doInBackground(Integer... params) {
		Log.d("Kangur","LoadCategoryList started!");
		// execute must be given at least one Integer; only the first is read.
		return mCategories.init(this, params[0]);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.INIT_DYNAMIC_LIST;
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
		
	    // onInited runs before the UI's onEnd and before the state is set, so the Categories
	    // object has processed the result before anyone is told the task ended.
	    if(result == StateCode.OK && mCategories != null)
	    	mCategories.onInited();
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
		// mCategories is cleared only by onCancel with ACTIVITY_CLOSING, so it is expected to
		// still be set when the task starts.
		mCategories.setState(DynamicAuctionsList.STATE_INITING);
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
		// After these references are cleared, onCancelled and onPostExecute skip every callback,
		// so nothing reaches a screen that is closing.
		if(iReason == CancelReason.ACTIVITY_CLOSING) {
			mUIConnetcor = null;
			mStateChangedListener = null;
			mCategories = null;
		}
		// The reason is stored before cancellation is requested, so onCancelled can pass
		// mCancelReason to the listener.
		cancel(false);
		
	}
	
}
