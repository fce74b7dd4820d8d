/*
 * Loads more entries into a feedbacks list as a task and mirrors the lifecycle of the list's init
 * task. onPreExecute puts the list in the loading state, and doInBackground delegates to the
 * list's load method with this task. onPostExecute calls onLoaded only on OK, then sets the state
 * and informs the listener with the result. A cancel caused by the activity closing clears the
 * connector, listener and list, so the callbacks that follow do nothing with them.
 */
package mdis.kangur.feedbacks;

import android.util.Log;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class LoadFeedbacksListTask extends KangurTask<Long, String, StateCode> {
	private DynamicFeedbacksList mList;
	
	public LoadFeedbacksListTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener, DynamicFeedbacksList iList) {
		super(iUIConnetcor, iStateChangedListener);
		mList = iList;
	}

	@Override
	public StateCode doInBackground(Long... params) {
		Log.d("Kangur", "LoadListTask started!");
		// The list receives this task while it loads.
		return mList.load(this);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.LOAD_DYNAMIC_LIST;
	}

	@Override
	public void onCancelled() {
		if (mUIConnetcor != null) {
			mUIConnetcor.onCancel();
		}
		if (mStateChangedListener != null) {
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		}
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		// onLoaded comes before setState, so the new entries are in place before the list reports
		// itself inited again.
		if (result == StateCode.OK) {
			if (mList != null) {
				mList.onLoaded();
			}
		}
		if (mUIConnetcor != null) {
			mUIConnetcor.onEnd();
		}
		
		if (mList != null) {
			if (result == StateCode.OK) {
				// After a successful load the list returns to the same inited state that the init
				// task sets.
				mList.setState(DynamicAuctionsList.STATE_INITED);
			}
			else {
				// A failed or null result moves the list to the error state.
				mList.setState(DynamicAuctionsList.STATE_ERROR);
			}
		}
		
		if (mStateChangedListener != null) {
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		}
		
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if (mUIConnetcor != null) {
			mUIConnetcor.onTaskStart();
		}
		
		if (mStateChangedListener != null) {
			mStateChangedListener.onTaskStart(getTaskType());
		}
		
		mList.setState(DynamicAuctionsList.STATE_LOADING);
		
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
		if (mUIConnetcor != null) {
			// Only values[0] is displayed, so an empty progress call cannot be shown.
			mUIConnetcor.setMessage(values[0]);
		}
		
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		if (mUIConnetcor != null) {
			mUIConnetcor.onCancel();
		}

		// The cancel reason is stored before anything else, so onCancelled can pass it on when the
		// listener is kept.
		if (iReason == CancelReason.ACTIVITY_CLOSING) {
			mUIConnetcor = null;
			mStateChangedListener = null;
			mList = null;
		}

		cancel(false);
	}
}
