/*
 * Runs one background load of a DynamicAuctionsList, handing the fetch to the list's load(this) so
 * the list can check whether this task is still its current one. onPreExecute marks the list as
 * loading and tells the UI connector and the state listener. onPostExecute calls the list's
 * onLoaded only when the result is OK, then sets the list to inited or error and reports the
 * result. onCancel stores the reason and, when the activity is closing, drops the UI, listener and
 * list references before requesting cancellation.
 */
package mdis.kangur.auctionslist;

import android.util.Log;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tasks.TaskType;

public class LoadListTask extends KangurTask<Long, String, StateCode> {
	private DynamicAuctionsList mList;
	public LoadListTask(ITaskUIConnetcor iUIconnector, ITaskStateChangedListener iStateChangedListener, DynamicAuctionsList iList) {
		super(iUIconnector, iStateChangedListener);
		mList = iList;
	}
	@Override
    public StateCode doInBackground(Long... recIdsIn) {
		Log.d("Kangur","LoadListTask started!");
		// Copying mList into a local keeps the null check and the call on the same reference even
		// if onCancel clears the field meanwhile; a null list gives ERR.
		DynamicAuctionsList list = mList;
		return (list==null)?StateCode.ERR:list.load(this);
	}
	@Override
	public void onCancelled() {
		if ( mUIConnetcor != null ) {
			mUIConnetcor.onCancel();
		} 
		if ( mStateChangedListener != null ) {
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		}
		super.onCancelled();
	}
	@Override
	public TaskType getTaskType(){
		return TaskType.LOAD_DYNAMIC_LIST;
	}
	@Override
	public void onPostExecute(StateCode result) {
		// onLoaded advances the request offset before the state becomes STATE_INITED below.
		if ( result == StateCode.OK && mList != null ) {
			mList.onLoaded();
		}
		if ( mUIConnetcor != null ) {
			mUIConnetcor.onEnd();
		} 
		if ( mList != null ) {
			if ( result == StateCode.OK ) {
				mList.setState(DynamicAuctionsList.STATE_INITED);
			} else {
				mList.setState(DynamicAuctionsList.STATE_ERROR);
			}
		}
		if ( mStateChangedListener != null ) {
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		}
		super.onPostExecute(result);
	}
	@Override
	public void onPreExecute() {
		if ( mUIConnetcor != null ) {
			mUIConnetcor.onTaskStart();
		}
		if ( mStateChangedListener != null ) {
			mStateChangedListener.onTaskStart(getTaskType());
		}
		// mList is used without a null check here, so the task must be created with a non-null
		// list.
		mList.setState(DynamicAuctionsList.STATE_LOADING);
		super.onPreExecute();
	}
	@Override
	public void  onProgressUpdate(String...strings) {
		// Only the first progress string is shown, so each publish must pass at least one.
		String messege = strings[0];
		if ( mUIConnetcor != null ) {
			mUIConnetcor.setMessage(messege);
		} 
		super.onProgressUpdate(strings);
	}
	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		if ( mUIConnetcor != null ) {
			mUIConnetcor.onCancel();
		}
		// After ACTIVITY_CLOSING the later callbacks find null references and skip the UI,
		// listener and list updates.
		if ( iReason == CancelReason.ACTIVITY_CLOSING ) {
			mUIConnetcor = null;
			mStateChangedListener = null;
			mList = null;
		}
		cancel(false);
	}
}
