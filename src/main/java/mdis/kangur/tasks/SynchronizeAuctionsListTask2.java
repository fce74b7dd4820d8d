/*
 * Synchronizes one auctions list of a fixed ListType in the background. The task is wrapped in a
 * SynchronizeListener that is registered with the state service for the length of the
 * synchronizeList call, and the task itself is passed as the CancelListener the service can poll.
 * Start, progress, end and cancel reach the UI connector and state listener, each guarded against
 * null.
 */
package mdis.kangur.tasks;

import mdis.bidsystem.utils.SynchronizeListener;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class SynchronizeAuctionsListTask2 extends KangurTask<Long, String, StateCode> implements CancelListener
{
	/**
	 * Volatile so the true written by onCancel is seen by the thread that runs synchronizeList and
	 * calls isCanceled.
	 */
	public volatile Boolean mCancelFlag = false;
	
	// list type to be synchronized
	private ListType mListType;
	
	public SynchronizeAuctionsListTask2(ITaskUIConnetcor aUIConnetcor,
			ITaskStateChangedListener aStateChangedListener, ListType aListType) {
		super(aUIConnetcor, aStateChangedListener);
		mListType = aListType;
	}

	@Override
	public StateCode doInBackground(Long... aParams) 
	{
		SynchronizeListener listener = new SynchronizeListener(this);
		
		// Registering before and unregistering after the call limits the listener to events of
		// this one synchronization.
		KangurSystem.getStateService().reigsterObserver(listener);
		StateCode state = KangurSystem.getAuctionsService().synchronizeList(mListType, listener, this);
		KangurSystem.getStateService().unreigsterObserver(listener);
		
		return state;
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.SYNCHRONIZE_LIST;
	}

	@Override
	public void onCancelled() {
		if(mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		if(mStateChangedListener!=null)
			mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);
		super.onCancelled();
	}

	@Override
	public void onPostExecute(StateCode result) {
		if(mUIConnetcor!=null)
			mUIConnetcor.onEnd();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskEnd(getTaskType(), result);
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		if(mUIConnetcor!=null)
			mUIConnetcor.onTaskStart();
		if(mStateChangedListener != null)
			mStateChangedListener.onTaskStart(TaskType.SYNCHRONIZE_LIST);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) 
	{
		if(mUIConnetcor!=null)
			mUIConnetcor.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		if(mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		mCancelFlag = true;
		cancel(false);
	}

	public ListType getListType() {
		return mListType;
	}

	@Override
	public Boolean isCanceled() {
		return mCancelFlag;
	}
	
	
}
