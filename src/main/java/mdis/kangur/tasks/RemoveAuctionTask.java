/*
 * Removes one auction from a given list type through the auctions service in the background,
 * remembering the id so the owner can read it after the task reports its end. Lifecycle callbacks
 * forward to the UI connector and state listener with null checks.
 */
package mdis.kangur.tasks;

import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class RemoveAuctionTask extends KangurTask<Long, String, StateCode> 
{
	/**
	 * Null until doInBackground runs; getAuctionID returns it.
	 */
	private Long mAuctionID;
	private ListType mListType;
	
	public RemoveAuctionTask(ITaskUIConnetcor aUIConnetcor, ITaskStateChangedListener aStateChangedListener, ListType aListType) {
		super(aUIConnetcor, aStateChangedListener);
		mListType = aListType;
	}

	@Override
	public StateCode doInBackground(Long... params) 
	{
		mAuctionID = params[0];
		return KangurSystem.getAuctionsService().removeAuction(params[0], null, mListType);
	}

	@Override
	public TaskType getTaskType() {
		return TaskType.REMOVE_AUCTION;
	}

	public Long getAuctionID() {
		return mAuctionID;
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
			mStateChangedListener.onTaskStart(TaskType.REMOVE_AUCTION);
		super.onPreExecute();
	}

	@Override
	public void onProgressUpdate(String... values) 
	{
		if(mUIConnetcor!=null)
			mUIConnetcor.setMessage(values[0]);
	}

	@Override
	public void onCancel(CancelReason iReason) {
		mCancelReason = iReason;
		// Only an activity-closing cancel notifies here and then detaches both receivers; for
		// other reasons onCancelled does the notifying later, using the stored mCancelReason.
		if(iReason==CancelReason.ACTIVITY_CLOSING && mUIConnetcor!=null)
			mUIConnetcor.onCancel();
		if(iReason==CancelReason.ACTIVITY_CLOSING && mStateChangedListener != null)
			mStateChangedListener.onTaskCancelled(getTaskType(), iReason);
		if(iReason==CancelReason.ACTIVITY_CLOSING)
		{
			mUIConnetcor = null;
			mStateChangedListener = null;
		}
		cancel(false);
	}
}
