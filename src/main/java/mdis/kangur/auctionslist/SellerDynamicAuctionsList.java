/*
 * Holds a seller's auctions page by page with the same task, cancel and offset scheme as the
 * search list, but fetches through getSellerAuctions with a SellerListRequest. A
 * BidSystemException from that call becomes the returned state code through its mStateCode. Here
 * onInited and onLoaded refresh mCurrentSize before advancing the offset, so the size follows each
 * page, while init(task) leaves the refresh to onInited. saveState and restoreState keep nothing.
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
import mdis.bidsystem2.seller.SellerListRequest;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.MemoryAuctionsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;

public class SellerDynamicAuctionsList implements DynamicAuctionsList {

	/**
	 * mCurrentSize is the count cached by updateSize; mMaxOffset is the last page offset from
	 * setMaxOffset.
	 */
	private Integer mCurrentSize = 0, mMaxOffset = 0;

	private Integer mState = STATE_NOT_INITED;

	private SellerListRequest mSellerListRequest;

	private MemoryAuctionsList mAuctionsList = new MemoryAuctionsList();
	private Boolean mCancelFlag = false;
	private ITaskUIConnetcor mUIconnector;
	private ITaskStateChangedListener mStateChangedListener;
	private KangurTask<Long, String, StateCode> mCurrentTask;

	public SellerDynamicAuctionsList(ITaskUIConnetcor iUIconnector,
			ITaskStateChangedListener iStateChangedListener) {
		super();
		mUIconnector = iUIconnector;
		mStateChangedListener = iStateChangedListener;
	}

	/**
	 * Clears state and counters but keeps the stored auctions and the request.
	 */
	public void resetSoft() {
		mState = STATE_NOT_INITED;
		mCurrentSize = 0;
		mMaxOffset = 0;
		mCancelFlag = false;
	}

	public void reset() {
		mCancelFlag = false;
		mAuctionsList.removeAll();
		mAuctionsList.load();
		updateSize();
	}

	public void setSellerListRequest(SellerListRequest iSellerListRequest) {
		mSellerListRequest = iSellerListRequest;
	}

	@Override
	public Auction getAuction(Integer avPos) {
		return mAuctionsList.getAuction(avPos);
	}

	@Override
	public void remove(Integer position){
	}
	
	@Override
	public Integer getSize() {
		return mCurrentSize;
	}

	/**
	 * The request's max count, not the number of auctions held.
	 */
	@Override
	public Integer getTotalSize() {
		return mSellerListRequest == null ? Integer.valueOf(0) : mSellerListRequest
				.getSearchMaxCount();
	}

	@Override
	public StateCode load() {
		// Assigned before execute so the task's background call finds itself equal to
		// mCurrentTask.
		mCurrentTask = new LoadListTask(mUIconnector, mStateChangedListener,
				this);
		mCurrentTask.execute();
		return StateCode.OK;
	}

	@Override
	public Integer getState() {
		return mState;
	}

	@Override
	public void setState(Integer iState) {
		mState = iState;
	}

	@Override
	public StateCode init() {
		mCurrentTask = new InitListTask(mUIconnector, mStateChangedListener,
				this);
		mCurrentTask.execute();
		return StateCode.OK;
	}

	@Override
	public StateCode load(KangurTask<Long, String, StateCode> task) {
		StateCode state = StateCode.OK;
		Vector<Auction> v = new Vector();
		if (task == mCurrentTask) {
			// On an exception v stays the empty vector and the exception's state code is returned.
			try {
				v = KangurSystem.getBidSystem().getSellerAuctions(
						mSellerListRequest);
			} catch (BidSystemException e) {
				e.printStackTrace();
				state = e.mStateCode;
			}
			if (state == StateCode.OK) {
				for (Auction a : v) {
					// Checked for each auction so a cancel or a newer task stops adding mid-list;
					// auctions already added stay.
					if (task != mCurrentTask) {
						Log.d("Kangur",
								"LoadAuctionTask(2) cancelled...");
						return StateCode.CANCELED;
					}
					a.setUpdateTime(System.currentTimeMillis());
					mAuctionsList.add(a);
				};
			}
		} else {
			Log.d("Kangur", "LoadAuctionTask(1) cancelled...");
			state = StateCode.CANCELED;
		}
		return state;
	}

	public void updateSize() {
		mAuctionsList.load();
		mCurrentSize = mAuctionsList.size();
	}

	@Override
	public StateCode init(KangurTask<Long, String, StateCode> task) {
		StateCode state = StateCode.OK;
		Vector<Auction> v = new Vector();
		// reset runs before the identity check, so even a cancelled init empties the list.
		reset();
		if (task == mCurrentTask) {
			try {
				v = KangurSystem.getBidSystem().getSellerAuctions(
						mSellerListRequest);
			} catch (BidSystemException e) {
				e.printStackTrace();
				state = e.mStateCode;
			}
			// The size is not refreshed here; onInited does that through updateSize.
			if (state == StateCode.OK) {
				for (Auction a : v) {
					if (task != mCurrentTask) {
						Log.d("Kangur",
								"InitAuctionTask(3) cancelled...");
						return StateCode.CANCELED;
					}
					a.setUpdateTime(System.currentTimeMillis());
					mAuctionsList.add(a);
				}
			}
		} else {
			Log.d("Kangur", "InitAuctionTask(1) cancelled...");
			state = StateCode.CANCELED;
		}
		return state;
	}

	@Override
	public Boolean cancel(CancelReason aReason) {
		Boolean bReturn = false;
		KangurTask<Long, String, StateCode> task = mCurrentTask;
		// Only an unfinished current task can be cancelled; otherwise false is returned and
		// nothing changes.
		if (task != null && task.getStatus() != UserTask.Status.FINISHED) {
			mCancelFlag = true;
			if (aReason == CancelReason.CANCEL_BUTTON
					&& mState == STATE_INITING) {
				mState = STATE_CANCELED;
				bReturn = true;
			}
			// Cleared before onCancel so the worker's next identity check fails.
			mCurrentTask = null;
			task.onCancel(aReason);
		}
		return bReturn;
	}

	@Override
	public void updateAuction(Auction auction) {
		mAuctionsList.updateAuction(auction);
	}

	/**
	 * Every field keeps its current value; nothing is read from the Bundle.
	 */
	public void restoreState(Bundle savedInstanceState) {
		// do nothing
	}

	public void saveState(Bundle outState) {
		// do nothing
	}

	@Override
	public void onInited() {
		// Refreshing first makes mCurrentSize include the page just added before the offset moves
		// on.
		updateSize();
		if (mSellerListRequest != null) {
			Integer offset = mSellerListRequest.getSearchOffset();
			mSellerListRequest.setSearchOffset(offset + 1);
			setMaxOffset();
		}
	}

	/**
	 * Needs a request with a non-zero limit. Example: max count 7 and limit 5 give 1 with rest 2,
	 * so mMaxOffset is 1; max count 5 gives 1 with rest 0, reduced to 0.
	 */
	public void setMaxOffset() {
		Integer mRest = mSellerListRequest.getSearchMaxCount()
				% mSellerListRequest.getSearchLimit();
		mMaxOffset = mSellerListRequest.getSearchMaxCount()
				/ mSellerListRequest.getSearchLimit();
		if (mRest == 0 && mMaxOffset > 0) {
			mMaxOffset--;
		}
		Log.d("Kangur", "mMaxOffset=" + mMaxOffset.toString());
	}

	@Override
	public void onLoaded() {
		updateSize();
		if (mSellerListRequest != null) {
			Integer offset = mSellerListRequest.getSearchOffset();
			mSellerListRequest.setSearchOffset(offset + 1);
			setMaxOffset();
		}
	}

	@Override
	public Boolean isLoadNeeded() {
		// No request or STATE_MAX_SIZE stops loading; offset 0 always loads; otherwise pages load
		// while offset ≤ mMaxOffset.
		if (mSellerListRequest == null) {
			return false;
		} else if (mState == STATE_MAX_SIZE) {
			return false;
		} else {
			Integer mSearchOffset = mSellerListRequest.getSearchOffset();
			if (mSearchOffset == 0) {
				return true;
			} else if (mSearchOffset > mMaxOffset) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public StateCode retry() {
		// Sets STATE_LOADING directly, then starts a new LoadListTask with the current request and
		// offset.
		mState = DynamicAuctionsList.STATE_LOADING;
		return load();
	}

	@Override
	public ListType getListType() {
		return ListType.SELLER;
	}
}
