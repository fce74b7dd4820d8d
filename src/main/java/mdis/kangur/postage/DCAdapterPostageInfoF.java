/*
 * Loads an auction's postage costs without touching any view and passes the outcome on.
 * init(listener, auction) stores the caller and starts a GetPostageInfoTask that reports to this
 * object. On end it keeps the result when the state is OK, then forwards onTaskEnd unchanged to
 * the stored listener. Start and cancel callbacks only update mTaskType and are not forwarded.
 */
package mdis.kangur.postage;

import com.google.android.gms.ads.AdView;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskCancelListener;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class DCAdapterPostageInfoF implements  ITaskStateChangedListener
{
	private GetPostageInfoTask				mCurrentTask;
	private TaskType						mTaskType;
	private ITaskCancelListener				mCancelListener;
	/**
	 * Null until the first successful load; a failed load leaves any previous value in place.
	 */
	private PostageInfo                     mPostageInfo;
	private Auction                         mAuction;

    protected ITaskStateChangedListener		mListener;
	
    private AdView mAdView;
	
    // DATA STATE MANAGER instance --------------------------------------------------------------
    public void init(ITaskStateChangedListener listener, Auction auction)
    {
        mListener = listener;
        mAuction = auction;
        init();
    }

	private void init()
	{
		mCurrentTask = new GetPostageInfoTask(null, this);
		mCurrentTask.execute(mAuction);
	}

	
	// ITaskStateChangedListener -------------------------------------------------------------------
	@Override
	public void onTaskStart(TaskType iTaskType)
	{
		mTaskType = iTaskType;
	}
	
	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		if (iTaskType == TaskType.GET_POSTAGE_INFO)
		{
			if (iReason == CancelReason.CANCEL_BUTTON)
			{
				// informacja dla użytkownika
			}
		}
		mTaskType = TaskType.NONE;
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state)
	{
		mTaskType = TaskType.NONE;
		if (iTaskType == TaskType.GET_POSTAGE_INFO)
		{
			if (state == StateCode.OK)
			{
				mPostageInfo = mCurrentTask.getPostageInfo();
			}
		}
		// Cleared before forwarding, so a listener that calls deinit from its callback finds
		// nothing to cancel.
		mCurrentTask = null;
		if (mListener != null)
		{
			mListener.onTaskEnd(iTaskType, state);
		}
	}

	public void deinit()
	{
		if (mCurrentTask != null && mCurrentTask.getStatus() != UserTask.Status.FINISHED)
		{
			GetPostageInfoTask runningTask = mCurrentTask;
			mCurrentTask = null;
			runningTask.onCancel(CancelReason.ACTIVITY_CLOSING);
		}
	}
}
