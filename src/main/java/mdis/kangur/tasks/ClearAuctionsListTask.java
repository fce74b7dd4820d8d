/*
 * Clears one auctions list through the auctions service in the background. The task passes itself
 * as a CancelListener, so the service can poll isCanceled while it works; onCancel sets that flag
 * before asking the base task to stop. Start, progress, end and cancel are shown through the UI
 * connector, which must not be null here; the state listener is told only of end and cancel.
 */
package mdis.kangur.tasks;

import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class ClearAuctionsListTask extends KangurTask<ListType, String, StateCode> implements CancelListener
{
	/**
	 * Volatile because it is written by onCancel and read through isCanceled by the service on the
	 * thread running doInBackground.
	 */
	public volatile Boolean mCancelFlag = false;
	
	public ClearAuctionsListTask(ITaskUIConnetcor aUIConnetcor,
			ITaskStateChangedListener aStateChangedListener) {
		super(aUIConnetcor, aStateChangedListener);
	}

	@Override
	public StateCode doInBackground(ListType... aParams) 
	{
		return KangurSystem.getAuctionsService().clearAuctionsList(aParams[0], this);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.CLEAR_AUCTIONS_LIST;
	}
	
	@Override
	public void onCancelled() {
		
		mUIConnetcor.onCancel();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		
		mUIConnetcor.onEnd();
		
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		mUIConnetcor.onTaskStart();
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) 
	{
		mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		mUIConnetcor.onCancel();
		mCancelFlag = true;
		
		cancel(false);
	}

	@Override
	public Boolean isCanceled() {
		return mCancelFlag;
	}
}
