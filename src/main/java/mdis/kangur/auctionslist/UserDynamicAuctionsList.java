/*
 * Pages a user's auction list from the bid system into a MemoryAuctionsList, one page per
 * background task. init() and load() start an InitListTask or LoadListTask built with this list,
 * and init(task) and load(task) fetch a page using the UserListRequest's list type, limit and
 * offset and append it, but only while that task is still mCurrentTask. onInited() and onLoaded()
 * refresh the cached size, advance the request offset by one page and recompute the last page
 * index. isLoadNeeded() uses these values to decide whether another page should be fetched.
 * setUserListRequest must be called before init, load or retry, since they read the request
 * without a null check.
 */
package mdis.kangur.auctionslist;

import android.os.Bundle;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.MemoryAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;

public class UserDynamicAuctionsList 
											implements DynamicAuctionsList
{
	
	private UserListRequest	   		mUserListRequest;
	/**
	 * Cached entry count of mAuctionsList, refreshed only by updateSize, so it can lag behind the
	 * list until that runs.
	 */
	private Integer		  		   	mCurrentSize = 0;
	/**
	 * Index of the last page the server can return, set by setMaxOffset from the total count and
	 * the page size.
	 */
	private Integer		   		   	mMaxOffset = 0;
	private Integer		  		   	mState = STATE_NOT_INITED;
	private MemoryAuctionsList	   	mAuctionsList = new MemoryAuctionsList();
	private Boolean						mCancelFlag = false;
	/**
	 * The only task whose fetched auctions are accepted; init() and load() replace it and cancel()
	 * clears it, which makes any older task stop at its next identity check.
	 */
	private KangurTask<Long, String, StateCode> mCurrentTask;
	private ITaskUIConnetcor 	  		mUIconnector;
	private ITaskStateChangedListener	mStateChangedListener;
	
	public UserDynamicAuctionsList(ITaskUIConnetcor uiConnector, ITaskStateChangedListener callback)
	{
		mUIconnector = uiConnector;
		mStateChangedListener = callback;
	}
	
	/**
	 * Resets the state and counters but keeps the stored auctions and leaves the request's offset
	 * untouched.
	 */
	public void resetSoft() 
	{
		mState = STATE_NOT_INITED;
		mCurrentSize = 0;
		mMaxOffset = 0;
		mCancelFlag = false;
	}
	
	/**
	 * Empties the stored list, then reloads it and recounts, so getSize reflects the emptied list
	 * right away.
	 */
	public void reset()
	{
		mCancelFlag = false;
		mAuctionsList.removeAll();
		mAuctionsList.load();
		updateSize();
	}
	
	public void setUserListRequest(UserListRequest req)
	{
		mUserListRequest = req;
	}
	
	public Auction getAuction(Integer nPos)
	{
		return mAuctionsList.getAuction(nPos);
	}
	
	public Integer getSize()
	{
		return mCurrentSize;
	}
	
	public Integer getTotalSize()
	{
		// Zero until a request is set; otherwise the total that init(task) stored from the
		// server's count.
		return mUserListRequest == null ? Integer.valueOf(0) : mUserListRequest.getSearchMaxCount();
	}
	
	public StateCode load()
	{
		// Replacing mCurrentTask makes a still running earlier task fail its identity checks and
		// drop its results.
		mCurrentTask = new LoadListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute();
		return StateCode.OK;
	}
	
	public Integer getState()
	{
		return mState;
	}

	public void setState(Integer state)
	{
		mState = state;
	}
	
	public StateCode init()
	{
		mCurrentTask = new InitListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute();
		
		return StateCode.OK;
	}

	public StateCode load(KangurTask<Long, String, StateCode> task)
	{
		StateCode		nReturn = StateCode.OK;
		Vector<Auction> auctions = new Vector<Auction>();
		
		// A mismatch means cancel() cleared mCurrentTask or a newer init/load replaced it, so
		// nothing is fetched.
		if (task != mCurrentTask)
		{
			Log.d("Kangur", "LoadAuctionTask(1) cancelled...");
			nReturn = StateCode.CANCELED;
		}
		else
		{
			try 
			{
				auctions = KangurSystem.getBidSystem().
						getAuctions(mUserListRequest.getListType(), 
									mUserListRequest.getSearchLimit(), 
									mUserListRequest.getSearchOffset(), 
									KangurSystem.isSmallImageOn());
			} 
			catch (BidSystemException e) 
			{
				e.printStackTrace();
				nReturn = e.mStateCode;
			}
			
			// On a failed fetch nothing is added and the exception's state code is returned
			// instead of OK.
			if (nReturn == StateCode.OK)
			{
				for (Auction auction : auctions) 
				{
					// Checked for each auction, so a cancel during the loop stops further adds,
					// though auctions already added stay in the list.
					if (task != mCurrentTask)	
					{
						Log.d("Kangur", "LoadAuctionTask(2) cancelled...");
						nReturn = StateCode.CANCELED;
						return nReturn;
					}
					else
					{
						auction.setUpdateTime(System.currentTimeMillis());
						mAuctionsList.add(auction);
					}
				}
			}
			
			Log.d("Kangur", "LoadAuctionTask ended...");
		}
		
		return nReturn;
	}
	
	public void updateSize()
	{
		mAuctionsList.load();
		mCurrentSize = mAuctionsList.size();
		
		if (mCurrentSize > 200)
		{
			mState = DynamicAuctionsList.STATE_MAX_SIZE;
		}
	}
	
	public StateCode init(KangurTask<Long, String, StateCode> task) 
	{
		StateCode			nReturn = StateCode.OK;
		Vector<Auction> 	auctions = new Vector<Auction>();
		
		// Runs before the cancellation check, so even a stale task empties the stored list.
		reset();
		
		if (task != mCurrentTask)
		{
			// task cancelled, finish it.
			Log.d("Kangur", "InitAuctionTask(1) cancelled...");
			nReturn = StateCode.CANCELED;
		}
		else
		{			
			// One-element array used as an out-parameter that getListAuctionsCount fills with the
			// list's total count.
			Integer []		maxCount = {0};
			
			// Get auctions list count
			nReturn = KangurSystem.getBidSystem().
					   getListAuctionsCount(mUserListRequest.getListType(), 
							   				maxCount); // get count for list
			if (nReturn == StateCode.OK)
			{
				// The total is stored before the first page is fetched so getTotalSize and
				// setMaxOffset can use it.
				mUserListRequest.setSearchMaxCount(maxCount[0]);

				try 
				{
					auctions = KangurSystem.getBidSystem().getAuctions(
							mUserListRequest.getListType(), 
							mUserListRequest.getSearchLimit(),
							mUserListRequest.getSearchOffset(),
							KangurSystem.isSmallImageOn());
				} 
				catch (BidSystemException e) 
				{
					e.printStackTrace();
					nReturn = e.mStateCode;
				}
				
				if (nReturn == StateCode.OK)
				{
					for (Auction auction : auctions) 
					{
						if (task != mCurrentTask)
						{
							Log.d("Kangur", "InitAuctionTask(3) cancelled...");
							nReturn = StateCode.CANCELED;
							break;
						}
						else
						{
							auction.setUpdateTime(System.currentTimeMillis());
							mAuctionsList.add(auction);
						}
					}
				}
			}
		}
		
		return nReturn;
	}

	/**
	 * Acts only on an unfinished task and returns true just when the cancel button interrupts
	 * initialization, which also moves the state to STATE_CANCELED.
	 */
	public Boolean cancel(CancelReason reason) 
	{
		Boolean bReturn = false; 
		KangurTask<Long, String, StateCode> task = mCurrentTask;
		
		// cancel task
		if (task != null && task.getStatus() != UserTask.Status.FINISHED)
		{
			mCancelFlag = true;
			
			if (reason == CancelReason.CANCEL_BUTTON && mState == STATE_INITING)
			{
				mState = STATE_CANCELED;
				bReturn = true;
			}

			// Cleared before onCancel so the task's own identity checks already fail while it is
			// being cancelled.
			mCurrentTask = null;
			task.onCancel(reason);
		}
		
		return bReturn;
	}

	public void updateAuction(Auction  auction)
	{
		mAuctionsList.updateAuction(auction);
	}
	
	public void restoreState(Bundle savedInstanceState) 
	{
		
	}

	public void saveState(Bundle outState) 
	{
	}

	public void onInited() 
	{
		if (mUserListRequest == null) return;
		updateSize();

		Integer nOffset = mUserListRequest.getSearchOffset();
		// The offset counts pages, so each finished page moves it on by one and the next load
		// fetches the following page.
		mUserListRequest.setSearchOffset(nOffset + 1);
		setMaxOffset();
	}
	
	/**
	 * Example: 25 auctions with limit 10 give 25/10 = 2 with rest 5, so pages 0 to 2; 30 give 3
	 * with rest 0, reduced to 2; 0 auctions stay at 0. A zero limit throws ArithmeticException.
	 */
	public void setMaxOffset()
	{
		Integer mRest = mUserListRequest.getSearchMaxCount() % mUserListRequest.getSearchLimit();
		mMaxOffset = mUserListRequest.getSearchMaxCount() / mUserListRequest.getSearchLimit();
		if (mRest == 0 && mMaxOffset > 0){
			mMaxOffset -= 1;
		}
		
		Log.d("Kangur","mMaxOffset=" + mMaxOffset.toString());
	}

	public void onLoaded() 
	{
		if (mUserListRequest == null) return;
		updateSize();

		Integer nOffset = mUserListRequest.getSearchOffset();
		mUserListRequest.setSearchOffset(nOffset + 1);
		setMaxOffset();
	}

	/**
	 * Example with maxOffset 2: offset 0 means nothing is loaded yet, so true; offsets 1 and 2
	 * give true; after the third page the offset is 3, which exceeds 2, so false.
	 */
	public Boolean isLoadNeeded() 
	{
		Boolean bRet;

		if (mUserListRequest == null)
		{
			bRet = false;
		}
		else
		{
			if (mState == DynamicAuctionsList.STATE_MAX_SIZE)
			{
				bRet = false;
			}
			else
			{
				Integer mOffset = mUserListRequest.getSearchOffset();
				if (mOffset == 0)
				{
					bRet = true;
				}
				else
				{
					if(mOffset > mMaxOffset){
						bRet =  false;
					}else{
						bRet = true;
					}
				}
			}
		}
		
		return bRet;
	}
	
	public StateCode retry()
	{
		// Marks the list as loading and starts a fresh load task at the current offset.
		mState = STATE_LOADING;
		return load();
	}
	
	public ListType getListType()
	{
		return mUserListRequest.getListType();
	}

	public void remove(Integer positionInList) 
	{
		mAuctionsList.remove(positionInList);
		updateSize();
	}
}
