/*
 * Holds one user's auctions, fetched from the bid system page by page through a UserListRequest
 * and kept in a MemoryAuctionsList. init() and load() start an InitListTask or LoadListTask, which
 * call back into init(task) or load(task). Those methods only modify the list while the task is
 * still mCurrentTask, so cancel, which nulls it, stops stale work. onInited and onLoaded advance
 * the request's page offset and recompute mMaxOffset, which isLoadNeeded uses to decide whether
 * another page is needed.
 */
package mdis.kangur.userlist;

import android.os.Bundle;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.user.UserListRequest;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.auctionslist.InitListTask;
import mdis.kangur.auctionslist.LoadListTask;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.MemoryAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tests.ErrorGenerator;

public class UserAuctionsList implements DynamicAuctionsList
{

	/**
	 * Backing store; getSize reads a cached size that only updateSize refreshes.
	 */
	private MemoryAuctionsList mAuctionsList  = null;
	
	private UserListRequest mCategoryRequest = null;
	/**
	 * Cached item count; it changes only in updateSize, so it lags additions made in load(task).
	 */
	private Integer mCurrentSize = 0;
	/**
	 * Offset of the last page, computed by setMaxOffset.
	 */
	private Integer mMaxOffset = 0;
	/**
	 * Takes the DynamicAuctionsList STATE_* constants; set from outside via setState, and here by
	 * cancel and retry.
	 */
	private Integer mState = STATE_NOT_INITED;
	
	private Boolean mCancelFlag = false;

	/**
	 * The one task allowed to change the list; the task methods compare against it by identity.
	 */
	private KangurTask<Long, String, StateCode> mCurrentTask = null;
	
	private ITaskUIConnetcor mUIconnector = null;
	private ITaskStateChangedListener mStateChangedListener = null;
	
	public UserAuctionsList(ITaskUIConnetcor uiConnector, ITaskStateChangedListener stateChangedListener)
	{
		mAuctionsList = new MemoryAuctionsList();
		mUIconnector = uiConnector;
		mStateChangedListener = stateChangedListener;
	}

	/**
	 * Resets counters and state but keeps the stored auctions and the request.
	 */
	public void resetSoft()
	{
		mState = DynamicAuctionsList.STATE_NOT_INITED;
		mCurrentSize = 0;
		mMaxOffset = 0;
		mCancelFlag = false;
	}
	
	/**
	 * Empties the store and refreshes the cached size; init(task) calls it before fetching.
	 */
	public void reset()
	{
		mCancelFlag = false;
		mAuctionsList.removeAll();
		mAuctionsList.load();
		updateSize();
	}
	


	public void setSearchRequest(UserListRequest searchRequest)
	{
		mCategoryRequest = searchRequest;
	}

	public UserListRequest getSearchRequest()
	{
		return mCategoryRequest;
	}

	@Override
	public Auction getAuction(Integer index)
	{
		Auction a = mAuctionsList.getAuction(index);
		return a;
	}
	
	@Override
	public Integer getSize()
	{
		return mCurrentSize;
	}

	@Override
	public Integer getTotalSize()
	{
		// Total comes from the request's max count, or 0 before a request is set.
		return (mCategoryRequest == null) ? 0 : mCategoryRequest.getSearchMaxCount();
	}

	@Override
	public StateCode load()
	{		
		// Returns OK at once; the fetch outcome reaches the listener through the task.
		mCurrentTask = new LoadListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute();
		
		return StateCode.OK;
	}

	@Override
	public Integer getState()
	{
		return mState;
	}

	@Override
	public void setState(Integer newState)
	{
		mState = newState;
	}

	@Override
	public StateCode init()
	{
		mCurrentTask = new InitListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute();
		
		return StateCode.OK;
	}

	/**
	 * Appends one fetched page without clearing earlier pages. It does not call updateSize, so
	 * getSize still shows the old count afterwards.
	 */
	@Override
	public StateCode load(KangurTask<Long, String, StateCode> task)
	{
		StateCode code = StateCode.OK;
		Vector<Auction> vRetList = new Vector<Auction>();
  
		// A mismatch means the task was cancelled or replaced after it started.
		if(task != mCurrentTask)
		{
			Log.d("Kangur", "LoadAuctionTask(1) cancelled...");
			code = StateCode.CANCELED;
		}
		else
		{
			// The bid system's result goes through ErrorGenerator.getStateCode before it is
			// checked.
			code = ErrorGenerator.getStateCode(KangurSystem.getBidSystem().getUserListAuctions(mCategoryRequest, vRetList));
			if(code == StateCode.OK)
			{
				
				for(Auction a: vRetList)
				{
					// Rechecked for each auction, so a cancel mid-copy stops further adds;
					// auctions already added stay.
					if(task != mCurrentTask)
					{
						Log.d("Kangur", "LoadAuctionTask(2) cancelled...");
						code = StateCode.CANCELED;
						break;
					}
					
					a.setUpdateTime(System.currentTimeMillis());
					mAuctionsList.add(a);
				}
			}
		}
		
		return code;
	}
	/**
	 * Reloads the store, then caches its size.
	 */
	public void updateSize()
	{
		mAuctionsList.load();
		mCurrentSize = mAuctionsList.size();
	}

	@Override
	public StateCode init(KangurTask<Long, String, StateCode> task)
	{
		
		StateCode code = StateCode.OK;
		Vector<Auction> vRetList = new Vector<Auction>();
  
		// The list is cleared even for a stale task, before the identity check.
		reset();

		if(task != mCurrentTask)
		{
			Log.d("Kangur", "InitAuctionTask(1) cancelled...");
			code = StateCode.CANCELED;
		}
		else
		{
			code = ErrorGenerator.getStateCode(KangurSystem.getBidSystem().getUserListAuctions(mCategoryRequest, vRetList));
			if(code == StateCode.OK)
			{
				for(Auction a: vRetList)
				{
					// Returning here skips updateSize, so partial adds are not reflected in
					// getSize until the next updateSize.
					if(task != mCurrentTask)
					{
						Log.d("Kangur", "InitAuctionTask(3) cancelled...");
						code = StateCode.CANCELED;
						return code;
					}
					
					a.setUpdateTime(System.currentTimeMillis());
					mAuctionsList.add(a);
				}
			}
			
			updateSize();
		}
		
		return code;

	}

	/**
	 * Returns true only for a cancel-button cancel during STATE_INITING, which also moves the
	 * state to STATE_CANCELED.
	 */
	@Override
	public Boolean cancel(CancelReason iReason)
	{
		Boolean bReturn = false;

		KangurTask<Long, String, StateCode> task = mCurrentTask;
		
		// With no task, or a finished one, nothing happens and false is returned.
		if(task != null && task.getStatus() != UserTask.Status.FINISHED)
		{
			mCancelFlag = true;

			if(iReason == CancelReason.CANCEL_BUTTON)
			{
				if(mState == STATE_INITING)
				{
					mState  = STATE_CANCELED;
					bReturn = true;
				}
			}
			
			// mCurrentTask is nulled before onCancel, so a still-running task fails its identity
			// checks from then on.
			mCurrentTask = null;
			task.onCancel(iReason);
		}

		return bReturn;
	}

	@Override
	public void updateAuction(Auction auction)
	{
		mAuctionsList.updateAuction(auction);
	}

	public void saveState(Bundle outState)
	{
	}

	public void restoreState(Bundle savedInstanceState)
	{
	}

	@Override
	public void onInited()
	{
		if(mCategoryRequest != null)
		{
			// Advances the offset by one page, for example 0 to 1, after the first page arrives.
			Integer offset = mCategoryRequest.getSearchOffset();
			mCategoryRequest.setSearchOffset(offset + 1);
			setMaxOffset();
		}
		
	}
	
	/**
	 * Needs a non-null request; both callers check it. Example: max 45 and limit 20 give rest 5
	 * and mMaxOffset 2. Max 40 gives 2, reduced to 1. Max 0 stays 0.
	 */
	public void setMaxOffset()
	{
		Integer mRest = mCategoryRequest.getSearchMaxCount() % mCategoryRequest.getSearchLimit();
		
		mMaxOffset = mCategoryRequest.getSearchMaxCount() / mCategoryRequest.getSearchLimit();
		
		// a full last page does not need an extra offset
		if(mRest == 0 && mMaxOffset > 0)
		{
			mMaxOffset = mMaxOffset - 1;
		}
		
		Log.d("Kangur", "mMaxOffset=" + mMaxOffset.toString());
	}

	@Override
	public void onLoaded()
	{
		
		if(mCategoryRequest != null)
		{
			Integer offset = mCategoryRequest.getSearchOffset();
			mCategoryRequest.setSearchOffset(offset + 1);
			setMaxOffset();
		}
		
	}

	/**
	 * Offset 0 always needs a load; after that, loading continues while offset is at most
	 * mMaxOffset. Example: with max 45 and limit 20 (mMaxOffset 2), offsets 1 and 2 load, and 3
	 * stops after three pages.
	 */
	@Override
	public Boolean isLoadNeeded()
	{
		Boolean bReturn = false;
		Integer mSearchOffset = 0;
		
		if(mCategoryRequest == null)
		{
			bReturn = false;
		}
		else if(mState == STATE_MAX_SIZE)
		{
			bReturn = false;
		}
		else
		{
			mSearchOffset = mCategoryRequest.getSearchOffset();
			
			if(mSearchOffset == 0)
			{
				bReturn = true;				
			}
			else
			{
				if(mSearchOffset <= mMaxOffset)
				{
					bReturn = true;				
				}
			}
		}
		
		return bReturn;
	}

	/**
	 * Marks the list as loading and fetches again at the current offset; the offset is not reset.
	 */
	@Override
	public StateCode retry()
	{
		mState = STATE_LOADING;
		return load();
	}

	@Override
	public ListType getListType()
	{
		return ListType.CATEGORY;
	}

	/**
	 * Refreshes the cached size, so getSize drops right away.
	 */
	@Override
	public void remove(Integer position)
	{
		mAuctionsList.remove(position);
		updateSize();		
	}
}
