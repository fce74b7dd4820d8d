/*
 * Runs the first fill of a feedbacks list as a task and reports each stage to an optional UI
 * connector and an optional state listener. onPreExecute marks the list as initing, and
 * doInBackground hands the work to the list's init method. onPostExecute calls onInited on
 * success, sets the list to the inited or error state, and then notifies the listener. onCancel
 * records the cancel reason before cancelling. When the activity is closing, it also drops the
 * connector, listener and list, so later callbacks skip them.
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

public class InitFeedbacksListTask extends KangurTask<Long, String, StateCode> {
	private DynamicFeedbacksList mList;
	
	public InitFeedbacksListTask(ITaskUIConnetcor iUIConnetcor, ITaskStateChangedListener iStateChangedListener, DynamicFeedbacksList iList) {
		super(iUIConnetcor, iStateChangedListener);
		mList = iList;
	}

	@Override
	public StateCode doInBackground(Long... params) {
		Log.d("Kangur", "InitListTask started!");
		// The task passes itself to the list, so the list can reach it while the work runs.
		return mList.init(this);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.INIT_DYNAMIC_LIST;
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
		// onInited runs before the state is set to inited, so the list finishes its own setup
		// before anyone sees the new state.
		if (result == StateCode.OK) {
			if (mList != null) {
				mList.onInited();
			}
		}
		
		if (mUIConnetcor != null) {
			mUIConnetcor.onEnd();
		}
		
		if (mList != null) {
			if (result == StateCode.OK) {
				mList.setState(DynamicAuctionsList.STATE_INITED);
			}
			else {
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
		
		mList.setState(DynamicAuctionsList.STATE_INITING);
		
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
		if (mUIConnetcor != null) {
			// Only the first progress value is shown, so each progress call must carry at least
			// one string.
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
		
		// Other cancel reasons keep the references, so onCancelled can still report the stored
		// reason to the listener.
		if (iReason == CancelReason.ACTIVITY_CLOSING) {
			mUIConnetcor = null;
			mStateChangedListener = null;
			mList = null;
		}
		
		// The false argument asks the task to stop without interrupting work that is already
		// running.
		cancel(false);
	}
}
