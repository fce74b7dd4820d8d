/*
 * Holds the bidders list of one auction and refreshes it by running a BiddersListTask. It passes
 * itself to that task as both UI connector and state listener. Its UI-connector methods do
 * nothing, and the listener methods update the state before they forward each event to the
 * listener given to the constructor. After a successful run, the list from the finished task
 * replaces the stored one. Until then the stored list is an empty BiddersList, so getCount and
 * getBidder act on the last good fetch.
 */
package mdis.kangur.bid;

import mdis.bidsystem2.bid.BidderInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.TaskType;

public class UpdatableBidderList 
	implements ITaskUIConnetcor,  ITaskStateChangedListener{
	private Long mAuctionId; 
	private ITaskCancelListener mCancelListener;
	private ITaskStateChangedListener mChangedListener;
	private BiddersList mBiddersList;
	private BiddersListTask mBiddersListTask;
	
	/**
	 * mChangedListener is called without a null check, so a non-null listener is required.
	 */
	public UpdatableBidderList(ITaskStateChangedListener iChangedListener) {
		mBiddersList = new BiddersList();
		mAuctionId = 0L;
		mChangedListener = iChangedListener;
	}

	public void setAuctionId(Long iAuctionId) {
		mAuctionId = iAuctionId;
	}
	
	/**
	 * Each call starts a new task for the current auction id, which is 0 until setAuctionId is
	 * called, and overwrites the reference to any earlier task.
	 */
	public void update () {
		mBiddersListTask = new BiddersListTask(this, this);
		mBiddersListTask.execute(mAuctionId);
	}

	public BiddersList getBiddersList() {
		return mBiddersList;
	}

	public Integer getCount() {
		return mBiddersList.getSize();
	}

	public BidderInfo getBidder(Integer index) {
		return mBiddersList.getBidder(index);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onEnd() {
	}

	@Override
	public void onTaskStart() {
	}

	@Override
	public void setCancelListener(ITaskCancelListener iListener) {
		mCancelListener = iListener;
	}

	@Override
	public void setMessage(String iMsg) {
	}

	@Override
	public void setProgress(Integer iProgress) {
	}

	@Override
	public void setTaskType(TaskType iTaskType) {
		
	}

	@Override
	public void onTaskStart(TaskType iTaskType) {
		mChangedListener.onTaskStart(iTaskType);
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		// The task reference is cleared here only for a bidders-list cancel caused by the cancel
		// button.
		if(iTaskType == TaskType.BIDDERS_LIST &&
				iReason == CancelReason.CANCEL_BUTTON) 
		{
			mBiddersListTask = null;
		}
		mChangedListener.onTaskCancelled(iTaskType, iReason);
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iStateCode) {
		if(iTaskType == TaskType.BIDDERS_LIST) {
			
			if(iStateCode == StateCode.OK) {
				// Reads the result from the task that is referenced now, which is the task most
				// recently started by update.
				mBiddersList = mBiddersListTask.getResult();
				mBiddersListTask = null;
			}
			else if(iStateCode == StateCode.CANCELED) {
				mBiddersListTask = null;
			}
			else {
				mBiddersListTask = null;
				// TODO: pokazać okienko - nie udało się uzyskać listy licytujących
			}
		}
		mChangedListener.onTaskEnd(iTaskType, iStateCode);
	}

	@Override
	public TaskType getTaskType() {
		// Returns null instead of a task type.
		return null;
	}


}
