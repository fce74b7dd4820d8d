/*
 * Runs a once-a-second tick on a Handler and estimates how far the local clock is from the server
 * clock, so callers can count down to an auction end. init() starts the tick and a round of server
 * time requests; onTaskStart records local ms and nano time, onTaskEnd passes the server time to
 * calculateCorrection. Each round makes six requests and keeps the correction from the fastest
 * round trip, then either reports AET_SYNCHRONIZED or, if that round trip still exceeded 1000 ms,
 * starts another round 60 s later. A failed request sets AET_SYNCHR_ERR and retries after 30 s.
 * deinit() or stopTimer() removes the pending runnables and cancels a running request.
 */
package mdis.kangur.bid;

import android.os.Handler;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class AuctionEndTimer implements ITaskStateChangedListener
{
	public static final long AET_SYNCHRONIZING = 1;						// auction end time is synchronizing
	public static final long AET_SYNCHRONIZED = 2;						// auction end time is synchronized
	public static final long AET_SYNCHR_ERR = 3;					// auction end time synchronization error
	public static final long AET_NOT_SYNCHRONIZED = 4;						// auction end time not synchronized
	public static final long AET_SUB_SYNCHRONIZED = 5;
	public static final long AET_SYNCHR_STOPPED = 6;					// auction end time synchronization is stopped
	
	private GetSystemTimeTask 		mGetSystemTimeTask;						// get current time task
	private SystemTimeInfo			mSystemTimeInfo;			// syncronization information
	private Long 							mEndTime = 0L;								// auctions end time
	private Long 							mCurrentTime = 0L;							// system current time
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper and every
	 * runnable here runs on that thread.
	 */
	private Handler 						mHandler = new Handler();				// handler
	private Runnable						mSynchronizeTask;				// synchro system time task
	/**
	 * Counts follow-up requests in the current round; startSynchronizing resets it to 0.
	 */
	private Integer							mSynchroCount = 0;						// system time request count
	private Long							mState = AET_NOT_SYNCHRONIZED;
	private SystemTimeStateCallback	mStateCallback;								// callback
	private static final long 				AET_SYNCHR_ACURACCY = 1000;			// synchro accuracy
	
	public AuctionEndTimer(Long lSysTime, Integer nCountryId, 
										SystemTimeStateCallback  callback)
	{
		mSystemTimeInfo = new SystemTimeInfo();
		mEndTime = lSysTime;
		mSystemTimeInfo.mCountryId = nCountryId;
		mStateCallback = callback;
	}

	public void init()
	{
		startTimer();
		startSynchronizing();
	}
	
	public void startSynchronizing()
	{
		mSynchroCount = 0;
		synchronizeSystemTime();
	}
	
	public void stopSynchronizing()
	{
		if (mGetSystemTimeTask != null && mGetSystemTimeTask.getStatus() != UserTask.Status.FINISHED)
		{
			mGetSystemTimeTask.onCancel(CancelReason.ACTIVITY_CLOSING);
			mGetSystemTimeTask = null;
		}
	}

	public void deinit()
	{
		stopTimer();
		stopSynchronizing();
	}
	
	private void calculateCorrection(Long lLocalTime, Long lSysTime) 
	{
		mSystemTimeInfo.mEndNanoTick = System.nanoTime();
		Long lDelay = (mSystemTimeInfo.mEndNanoTick - mSystemTimeInfo.mStartNanoTick) / 1000000; 
		
		// Only a round trip shorter than the best so far replaces the correction; the best delay
		// is not reset by startSynchronizing, so later rounds must beat earlier ones.
		if (lDelay < mSystemTimeInfo.mLastInfoDelay)
		{
			// Server time is in seconds. Example: server 1000 s, local start 999500 ms, delay 200
			// ms gives 1000000 - 999700 + 1000 = 1300 ms.
			mSystemTimeInfo.mCorrection = lSysTime * 1000 - (lLocalTime + lDelay) + 
					AET_SYNCHR_ACURACCY;
			
			mSystemTimeInfo.mLastInfoDelay = lDelay;
		}
		
		// Trace: the first request runs at count 0, then requests are repeated while the count is
		// 0 to 4, giving six requests before the else branch runs with count 5.
		if (mSynchroCount < 5)
		{
			synchronizeSystemTime();
			mSynchroCount++;
		}
		else
		{
			// A best round trip above 1000 ms leaves the state as it is and tries a whole new
			// round after 60 s instead of reporting success.
			if (mSystemTimeInfo.mLastInfoDelay > AET_SYNCHR_ACURACCY && 
				    mSynchroCount == 5)
			{
				mSynchronizeTask = new Runnable()
				{
					public void run() 
					{
						startSynchronizing();
					} 
				};
				
				mHandler.postDelayed(mSynchronizeTask, 60000);
			}
			else
			{
				setState(AET_SYNCHRONIZED);
			}
		}
	}
	
	public Boolean isSynchronized()
	{
		return (mState == AET_SYNCHRONIZED) ? true : false;
	}
	
	public Boolean isTimeElapsed()
	{
		// Compares corrected current time with the end time, so the result can be early or late
		// until a correction has been set.
		return (System.currentTimeMillis() + mSystemTimeInfo.mCorrection) > mEndTime ? 
				true : false;
	}
	
	@SuppressWarnings("unused")
	private Boolean isSynchronizationNeeded()
	{
		if (mState == AET_NOT_SYNCHRONIZED)
		{
			return true;
		}
		else if (mState == AET_SYNCHR_ERR)
		{
			return true;
		}
		else if (mState == AET_SYNCHRONIZING)
		{
			return false;
		}
		else if (mState == AET_SYNCHRONIZING)
		{
			return false;
		}
		
		return false;
	}
	
	private void setState(Long lState)
	{
		mState = lState;
		mStateCallback.onTimeStateChanged(mState);
	}
	
	@SuppressWarnings("unused")
	private Long getState()
	{
		return mState;
	}
	
	private void synchronizeSystemTime()
	{
		mGetSystemTimeTask = new GetSystemTimeTask(null, this);
		mGetSystemTimeTask.execute(mSystemTimeInfo);
	}
	
	private Runnable	mUpdateTimeTask = new Runnable() 
	{  
		public void run() 
		{   		
			// Reposts itself before calling back, so the tick keeps running at one-second steps
			// until stopTimer removes it.
			mHandler.postDelayed(mUpdateTimeTask, 1000);
			if (mStateCallback != null)
		    {
				// Passes corrected time, end time, correction, best round-trip delay plus the 1000
				// ms allowance, and the current state.
				mStateCallback.onTimeTick(System.currentTimeMillis() + 
								mSystemTimeInfo.mCorrection, mEndTime,
								mSystemTimeInfo.mCorrection, 
								mSystemTimeInfo.mLastInfoDelay + AET_SYNCHR_ACURACCY,
								mState);
		    }
		 }  
	 };  
	 
	// start auction timer
	public void startTimer() 
	{   
		// Removing first keeps repeated startTimer calls from leaving two ticks running.
		mHandler.removeCallbacks(mUpdateTimeTask);
	    mHandler.postDelayed(mUpdateTimeTask,0);  
	}
	
	// stop auction timer
	public void stopTimer() 
	{  
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(mSynchronizeTask);
		stopSynchronizing();
	}
	
	// set current system time 
	public void setCurrentTime(Long lCurrentTime)
	{
		this.mCurrentTime = lCurrentTime;
	}
	
	// set end time for auction
	public void setEndTime(Long lEndTime)
	{
		mEndTime = lEndTime;
	}

	public void onTaskStart(TaskType iTaskType) 
	{
		// Only the current time request is handled; the start times are taken here so the measured
		// delay covers the whole round trip.
		if (mGetSystemTimeTask != null && iTaskType == mGetSystemTimeTask.getTaskType() ) 
		{
			setState(AET_SYNCHRONIZING);
			mSystemTimeInfo.mLocalTime = System.currentTimeMillis();
			mSystemTimeInfo.mStartNanoTick = System.nanoTime();
		}
	}
	
	public void onTaskEnd(TaskType iTaskType, StateCode nState) 
	{
		if (mGetSystemTimeTask != null && iTaskType == mGetSystemTimeTask.getTaskType()) 
		{
			if (nState == StateCode.OK)
			{
				// The reference is cleared before calculateCorrection, which may create the next
				// request.
				Long lSystemTime = mGetSystemTimeTask.getResult().mSystemTime;
				mGetSystemTimeTask = null;
				calculateCorrection(mSystemTimeInfo.mLocalTime, lSystemTime);
			}
			else
			{
				setState(AET_SYNCHR_ERR);
				mGetSystemTimeTask = null;
				// Removes any pending retry so only one restart is scheduled.
				mHandler.removeCallbacks(mSynchronizeTask);

				mSynchronizeTask = new Runnable()
				{   
					public void run() 
					{
						startSynchronizing();
					}
				};
				mHandler.postDelayed(mSynchronizeTask, 30000);
			}
		}
	}
	
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		if (mGetSystemTimeTask != null && iTaskType == mGetSystemTimeTask.getTaskType()) 
		{
			mGetSystemTimeTask = null;
		}
	}
}
