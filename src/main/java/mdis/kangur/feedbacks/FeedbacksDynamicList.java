/*
 * Keeps a growing list of user feedbacks that is fetched from the bid system one page at a time,
 * using a FeedbacksListRequest whose search offset moves forward after each fetch. init() and
 * load() each start a background KangurTask and store it in mCurrentTask. The overloads that take
 * a task do the fetching for that task: init(task) first clears the list, while load(task) appends
 * to it. mCurrentTask also serves as a cancellation token, because a task that no longer matches
 * it stops and reports CANCELED. onInited and onLoaded advance the offset and refresh the size,
 * and isLoadNeeded compares that offset with mMaxOffset to decide whether another page exists.
 */
package mdis.kangur.feedbacks;

import android.util.Log;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.feedback.Feedback;
import mdis.bidsystem2.feedback.FeedbacksList;
import mdis.bidsystem2.feedback.FeedbacksListRequest;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tests.ErrorGenerator;

public class FeedbacksDynamicList implements DynamicFeedbacksList
{
	//=============================================================================
	private KangurTask<Long, String, StateCode> mCurrentTask;
	/**
	 * Query used for every fetch; this class advances its search offset and reads its max count,
	 * but never creates it.
	 */
	private FeedbacksListRequest				mSellerListRequest;
	/**
	 * Changed only by updateSize, so getSize reports the count as of the last reset, onInited or
	 * onLoaded, not items appended since then.
	 */
	private Integer								mCurrentSize = 0;
	/**
	 * Highest search offset at which isLoadNeeded still allows another fetch; setMaxOffset sets
	 * it.
	 */
	private Integer								mMaxOffset = 0;
	/**
	 * Takes the state codes defined on DynamicAuctionsList and is changed by setState, cancel,
	 * retry and resetSoft.
	 */
	private Integer								mState = DynamicAuctionsList.STATE_NOT_INITED;
	private FeedbacksList						mFeedbacksList = new FeedbacksList();
	private Boolean								mCancelFlag = false;
	private ITaskUIConnetcor					mUIconnector;
	private ITaskStateChangedListener			mStateChangedListener;
	
	//=============================================================================
	public FeedbacksDynamicList(ITaskUIConnetcor Connector, ITaskStateChangedListener StateChangedListener)
	{
		mUIconnector = Connector;
		mStateChangedListener = StateChangedListener;
	}
	
	//=============================================================================
	public void resetSoft()
	{
		// Resets counters and state but keeps the loaded feedbacks and leaves the request's offset
		// as it is.
		mState = DynamicAuctionsList.STATE_NOT_INITED;
		mCurrentSize = 0;
		mMaxOffset = 0;
		mCancelFlag = false;
	}
	
	//=============================================================================
	public void reset()
	{
		mCancelFlag = false;
		// Empties the items and the reported size, but leaves mState unchanged.
		mFeedbacksList.clear();
		updateSize();
	}
	
	//=============================================================================
	public void setSellerListRequest(FeedbacksListRequest sellerlistrequest)
	{
		mSellerListRequest = sellerlistrequest;
	}
	
	//=============================================================================
	@Override
	public Feedback getFeedback(Integer position)
	{
		return mFeedbacksList.elementAt(position);
	}

	//=============================================================================
	@Override
	public Integer getSize()
	{
		return mCurrentSize;
	}
	
	//=============================================================================
	@Override
	public Integer getTotalSize()
	{
		// The total is the request's max count, or 0 when no request has been set.
		if(mSellerListRequest == null)
			return 0;
		else
			return mSellerListRequest.getSearchMaxCount();
	}

	//=============================================================================	
	@Override
	public StateCode load()
	{
		// Replacing mCurrentTask before execute makes any older task fail its identity check and
		// stop appending.
		mCurrentTask = new LoadFeedbacksListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute();
		return StateCode.OK;
	}
	
	//=============================================================================	
	@Override
	public Integer getState()
	{
		return mState;
	}
	
	//=============================================================================	
	@Override
	public void setState(Integer newstate)
	{
		mState = newstate;
	}
	
	//=============================================================================	
	@Override
	public StateCode init()
	{
		// As in load(), the new task replaces mCurrentTask, so an init that is still running gives
		// way to this one.
		mCurrentTask = new InitFeedbacksListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute();
		return StateCode.OK;
	}
	
	//=============================================================================	
	@Override
	public StateCode load(KangurTask<Long, String, StateCode> curtask)
	{
		StateCode result = StateCode.OK;
		FeedbacksList feedbacks = new FeedbacksList();
		// A task that is no longer current fetches nothing and returns CANCELED.
		if(curtask != mCurrentTask)
		{
			Log.d("Kangur", "LoadAuctionTask(1) cancelled...");
			result = StateCode.CANCELED;
		}
		else
		{
			try
			{
				// If this throws, feedbacks stays the empty list created above and result takes
				// the exception's state code.
				feedbacks = KangurSystem.getBidSystem().getGetUserFeedbacks(mSellerListRequest);
			}
			catch (BidSystemException e)
			{
				e.printStackTrace();
				result = e.mStateCode;
			}
			// The code is passed through ErrorGenerator.getStateCode, and items are added only
			// when what it returns is OK.
			result = ErrorGenerator.getStateCode(result);
			if(result == StateCode.OK)
			{
				for(Feedback feedback : feedbacks)
				{
					// Checked for each item, so a cancel during the copy stops it; items added
					// before the break stay in the list.
					if(curtask != mCurrentTask)
					{
						Log.d("Kangur", "LoadAuctionTask(2) cancelled...");
						result = StateCode.CANCELED;
						break;
					}
					
					mFeedbacksList.add(feedback);
				}
			}
		}
		return result;
	}		

	//=============================================================================	
	public void updateSize()
	{
		mCurrentSize = mFeedbacksList.size();
	}
	
	//=============================================================================	
	@Override
	public StateCode init(KangurTask<Long, String, StateCode> curtask)
	{
		StateCode result = StateCode.OK;
		FeedbacksList feedbacks = new FeedbacksList();
		// Clearing first makes init replace the contents, whereas load(task) appends to them.
		reset();
		
		if(curtask != mCurrentTask)
		{
			Log.d("Kangur", "InitAuctionTask(1) cancelled...");
			result = StateCode.CANCELED;
		}
		else
		{
			try
			{
				feedbacks = KangurSystem.getBidSystem().getGetUserFeedbacks(mSellerListRequest);
			}
			catch (BidSystemException e)
			{
				e.printStackTrace();
				result = e.mStateCode;
			}
			result = ErrorGenerator.getStateCode(result);
			if(result == StateCode.OK)
			{
				for(Feedback feedback : feedbacks)
				{
					if(curtask != mCurrentTask)
					{
						Log.d("Kangur", "InitAuctionTask(3) cancelled...");
						result = StateCode.CANCELED;
						break;
					}
					
					mFeedbacksList.add(feedback);
				}
			}
		}
		return result;
	}

	//=============================================================================	
	@Override
	public Boolean cancel(CancelReason reason)
	{
		Boolean bReturn = false;
		// Copied to a local before the field is cleared below, so onCancel can still be called on
		// it.
		KangurTask<Long, String, StateCode> task = mCurrentTask;
		// When there is no task or it has already finished, nothing changes and false is returned.
		if((task != null) && (task.getStatus() != UserTask.Status.FINISHED))
		{
			mCancelFlag = true;
			// Only the cancel button during STATE_INITING moves the list to STATE_CANCELED, and
			// that is the only case that returns true.
			if((reason == CancelReason.CANCEL_BUTTON) && (mState == DynamicAuctionsList.STATE_INITING))
			{
				mState = DynamicAuctionsList.STATE_CANCELED;
				bReturn = true;
			}
			// Cleared before onCancel, so the running task's next identity check in init(task) or
			// load(task) fails.
			mCurrentTask = null;
			task.onCancel(reason);
		}
		return bReturn;
	}

	//=============================================================================	
	public void updateAuction(Auction auction)
	{

	}
	
	//=============================================================================	
	@Override
	public void onInited()
	{
		updateSize();
		if(mSellerListRequest != null)
		{
			Integer Offset = mSellerListRequest.getSearchOffset();
			// The offset advances by a fixed 25 whatever the request's limit is, e.g. 0 becomes 25
			// and then 50.
			mSellerListRequest.setSearchOffset(Offset + 25);
			setMaxOffset();
		}
	}
	
	//=============================================================================	
	public void setMaxOffset()
	{
		Integer Ost = mSellerListRequest.getSearchMaxCount() % mSellerListRequest.getSearchLimit();
		// For a max count of 60 this gives 59.
		mMaxOffset = mSellerListRequest.getSearchMaxCount() - 1;
		Log.d("Kangur", "mMaxOffset=" + mMaxOffset.toString());				
	}
	
	//=============================================================================	
	@Override
	public void onLoaded()
	{
		updateSize();
		if(mSellerListRequest != null)
		{
			Integer Offset = mSellerListRequest.getSearchOffset();
			mSellerListRequest.setSearchOffset(Offset + 25);
			setMaxOffset();
		}
	}
	
	//=============================================================================	
	@Override
	public Boolean isLoadNeeded()
	{
		Boolean result;
		if(mSellerListRequest == null)
			result = false;
		else if(mState == DynamicAuctionsList.STATE_MAX_SIZE)
		{
			result = false;
		}		
		else
		{
			Integer Offset = mSellerListRequest.getSearchOffset();
			// With a max count of 60 (mMaxOffset 59), offsets 0, 25 and 50 allow a load, and 75
			// stops it. Offset 0 always loads, even when the max count is 0 and mMaxOffset is -1.
			if(Offset == 0)
				result = true;
			else if(Offset > mMaxOffset)
			{
				result = false;
			}
			else
			{
				result = true;
			}
		}
		return result;
	}
	
	//=============================================================================	
	@Override
	public StateCode retry()
	{
		// The state is set to LOADING before a fresh load task is started.
		mState = DynamicAuctionsList.STATE_LOADING;
		return load();
	}
	
	//=============================================================================	
	@Override
	public void updateFeedback(Feedback feedback)
	{
	}	
	
	//=============================================================================	
	@Override
	public void remove(Integer position)
	{
	}

	//=============================================================================	
	@Override
	public ListType getListType()
	{
		return ListType.SELLER;
	}
	
	//=============================================================================	
};
