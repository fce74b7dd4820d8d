/*
 * Runs the initialisation of a DynamicAuctionsList as a KangurTask and reports each stage to an
 * optional UI connector and state listener. onPreExecute marks the list STATE_INITING,
 * doInBackground calls the list's init with this task and returns its StateCode, and onPostExecute
 * calls onInited on success before setting STATE_INITED or STATE_ERROR. When the activity is
 * closing, onCancel drops all three references, so later callbacks have nothing left to notify.
 */
package mdis.kangur.auctionslist;

import android.util.Log;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class InitListTask extends KangurTask<Long, String, StateCode> {

	private DynamicAuctionsList mList;
	
	public InitListTask(ITaskUIConnetcor mUIConnetcor, ITaskStateChangedListener mStateChangedListener, DynamicAuctionsList mList) {
		super(mUIConnetcor, mStateChangedListener);
		this.mList = mList;
	}

	@Override
	public StateCode doInBackground(Long... params) {
		Log.d("Kangur", "InitListTask started!");
		// The local copy keeps the null check and the call on the same list, even if onCancel
		// clears mList in between.
		DynamicAuctionsList list = mList;
		return (list==null)?StateCode.ERR:list.init(this);
	}

	@Override
	public TaskType getTaskType() {
		return (TaskType.INIT_DYNAMIC_LIST);
	}

	@Override
	public void onCancelled() {
		if(mUIConnetcor != null){
			mUIConnetcor.onCancel();
		}
		if(mStateChangedListener != null){
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		}
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		// onInited runs before the connector, the state change and the listener are told, so the
		// list is ready by the time anyone hears the task ended.
		if(result == StateCode.OK && mList != null){
			mList.onInited();
		}
		if(mUIConnetcor != null){
			mUIConnetcor.onEnd();
		}
		if(mList != null){
			if(result == StateCode.OK)
				mList.setState(DynamicAuctionsList.STATE_INITED);
			else
				mList.setState(DynamicAuctionsList.STATE_ERROR);
		}
		if(mStateChangedListener != null){
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		}
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if(mUIConnetcor != null){
			mUIConnetcor.onTaskStart();
		}
		if(mStateChangedListener != null){
			mStateChangedListener.onTaskStart(getTaskType());
		}
		mList.setState(DynamicAuctionsList.STATE_INITING);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) {
		if(mUIConnetcor != null){
			// Only the first progress value is shown as the message.
			mUIConnetcor.setMessage(values[0]);
		}
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason  = iReason;
		if(mUIConnetcor != null){
			mUIConnetcor.onCancel();
		}
		// Each later callback checks these fields for null, so after this point they skip their
		// notifications and list updates.
		if(iReason == CancelReason.ACTIVITY_CLOSING){
			mUIConnetcor = null;
			mStateChangedListener = null;
			mList = null;
		}
		this.cancel(false);
	}
}
