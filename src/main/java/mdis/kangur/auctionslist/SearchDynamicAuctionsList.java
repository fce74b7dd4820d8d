/*
 * Keeps search results page by page in a MemoryAuctionsList, filled by InitListTask and
 * LoadListTask, which call back into init(task) and load(task) on their background thread. init()
 * and load() store the new task in mCurrentTask before executing it. The worker loops compare
 * their task with that field, so a cancel, which nulls it, or a newer task stops them adding
 * auctions. After a page arrives, onLoaded (called by LoadListTask) or onInited moves the request
 * offset on by one and recomputes mMaxOffset, which isLoadNeeded uses to decide whether another
 * page exists. The request can be saved to and rebuilt from a Bundle.
 */
package mdis.kangur.auctionslist;

import android.os.Bundle;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.MemoryAuctionsList;
import mdis.kangur.product.ProductsList;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tests.ErrorGenerator;

public class SearchDynamicAuctionsList implements DynamicAuctionsList {

	/**
	 * mCurrentSize is the count cached by updateSize; mMaxOffset is the last page offset computed
	 * by setMaxOffset.
	 */
	private Integer mCurrentSize = 0, mMaxOffset = 0;

	private Integer mState = STATE_NOT_INITED;

	private SearchRequest mSearchRequest;

	private MemoryAuctionsList mAuctionsList = new MemoryAuctionsList();
	/**
	 * Set by cancel while a task is unfinished and cleared by reset and resetSoft.
	 */
	private Boolean mCancelFlag = false;
	private ITaskUIConnetcor mUIconnector;
	private ITaskStateChangedListener mStateChangedListener;
	/**
	 * The task whose identity load(task) and init(task) check; cancel clears it.
	 */
	private KangurTask<Long, String, StateCode> mCurrentTask;

	public SearchDynamicAuctionsList(ITaskUIConnetcor iUIconnector,
			ITaskStateChangedListener iStateChangedListener) {
		super();
		this.mUIconnector = iUIconnector;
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

	/**
	 * Empties and reloads the memory list and refreshes mCurrentSize, leaving mState unchanged.
	 */
	public void reset() {
		mCancelFlag = false;
		mAuctionsList.removeAll();
		mAuctionsList.load();
		updateSize();
	}

	public void setSearchRequest(SearchRequest value) {
		mSearchRequest = value;
	}

	public SearchRequest getSearchRequest() {
		return mSearchRequest;
	}

	@Override
	public Auction getAuction(Integer avPos) {
		return mAuctionsList.getAuction(avPos);
	}

	@Override
	public Integer getSize() {
		return mCurrentSize;
	}
	@Override
	public Integer getTotalSize(){
		// This is the request's max count, not the number of auctions held.
		return mSearchRequest == null ? Integer.valueOf(0) : mSearchRequest.getSearchMaxCount();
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
	public void remove(Integer position){
		
	}

	@Override
	public StateCode load(KangurTask<Long, String, StateCode> task) {
		StateCode code = StateCode.OK;
		Vector<Auction> v = new Vector();
		// Rejects a task that was already cancelled or replaced; the same check inside the loop
		// stops adding mid-list, and auctions added before that point stay in the list.
		if (task == mCurrentTask) {
			code = KangurSystem.getBidSystem()
					.search(mSearchRequest, v, null);
			// The search code passes through ErrorGenerator, and only an OK from it leads to
			// auctions being added.
			code = ErrorGenerator.getStateCode(code);
			if (code == StateCode.OK) {
				for (Auction a : v) {
					if (task != mCurrentTask) {
						Log.d("Kangur", "LoadAuctionTask(2) cancelled...");
						return StateCode.CANCELED;
					}
					a.setUpdateTime(System.currentTimeMillis());
					mAuctionsList.add(a);
				};
			} 
		} else {
			Log.d("Kangur", "LoadAuctionTask(1) cancelled...");
			code = StateCode.CANCELED;
		}
		return code;
	}

	public void updateSize() {
		mAuctionsList.load();
		mCurrentSize = mAuctionsList.size();
	}

	@Override
	public StateCode init(KangurTask<Long, String, StateCode> task) {
		StateCode code = StateCode.OK;
		Vector<Auction> v = new Vector();
		ProductsList pl = new ProductsList();
		// reset runs before the identity check, so even a cancelled init empties the list.
		reset();
		if (task == mCurrentTask) {
			if (task == mCurrentTask) {
				code = KangurSystem.getBidSystem().search(mSearchRequest, v, null);
			} else {
				Log.d("Kangur", "InitAuctionTask(2) cancelled...");
				return StateCode.CANCELED;
			}
			code = ErrorGenerator.getStateCode(code);
			if (code == StateCode.OK) {
				for (Auction a : v) {
					if (task != mCurrentTask) {
						Log.d("Kangur", "InitAuctionTask(3) cancelled...");
						return StateCode.CANCELED;
					}
					a.setUpdateTime(System.currentTimeMillis());
					mAuctionsList.add(a);
				}
					
			}
			// Runs whenever the task was current at the start, including after a failed search,
			// but not when a mid-loop cancel returns early.
			updateSize();
		} else {
			Log.d("Kangur", "InitAuctionTask(1) cancelled...");
			code = StateCode.CANCELED;
		}
		return code;
	}

	@Override
	public Boolean cancel(CancelReason reason) {
		Boolean bReturn = false;
		KangurTask<Long, String, StateCode> task = mCurrentTask;
		// Only an unfinished current task can be cancelled; with none, nothing changes and false
		// is returned.
		if (task != null && task.getStatus() != UserTask.Status.FINISHED) {
			mCancelFlag = true;
			// True only when the cancel button is pressed during the first fill, which moves the
			// state to STATE_CANCELED; other reasons leave mState to the task callbacks.
			if (reason == CancelReason.CANCEL_BUTTON
					&& mState == STATE_INITING) {
				mState = STATE_CANCELED;
				bReturn = true;
			}
			// Cleared before onCancel so the running worker's next identity check fails.
			mCurrentTask = null;
			task.onCancel(reason);
		}
		return bReturn;
	}

	@Override
	public void updateAuction(Auction auction) {
		mAuctionsList.updateAuction(auction);
	}

	public void restoreState(Bundle savedInstanceState) {
		// Rebuilds the request from the keys written by saveState; a missing limit or offset
		// defaults to 10 and a missing max count to 0.
		mSearchRequest = new SearchRequest();
		mSearchRequest.setSearchString(savedInstanceState
				.getString("mSearchString"));
		mSearchRequest.setSearchLimit(savedInstanceState.getInt("mSearchLimit",
				10));
		mSearchRequest.setSearchOffset(savedInstanceState.getInt(
				"mSearchOffset", 10));
		mSearchRequest.setSearchMaxCount(savedInstanceState.getInt(
				"mSearchMaxCount", 0));
		mSearchRequest.setSearchCode(savedInstanceState.getString("mCode"));
		mState = savedInstanceState.getInt("mState", STATE_NOT_INITED);
		// A load cut off by saving is not resumed; the state falls back to STATE_INITED so the
		// list counts as filled.
		if (mState == STATE_LOADING) {
			mState = STATE_INITED;
		}
		mAuctionsList.load();
		updateSize();
		// setMaxOffset divides by the restored limit, so it must be non-zero.
		setMaxOffset();
	}

	public void saveState(Bundle outState) {
		// Nothing is written without a request, so restoreState then uses its defaults.
		if (mSearchRequest != null) {
			outState.putBoolean("mCanceledFlag", mCancelFlag);
			outState.putString("mSearchString",
					mSearchRequest.getSearchString());
			outState.putInt("mSearchLimit", mSearchRequest.getSearchLimit());
			outState.putInt("mSearchOffset", mSearchRequest.getSearchOffset());
			outState.putInt("mSearchMaxCount",
					mSearchRequest.getSearchMaxCount());
			outState.putInt("mState", mState);
			outState.putString("mCode", mSearchRequest.getSearchCode());
		}
	}

	@Override
	public void onInited() {
		if (mSearchRequest != null) {
			Integer offset = mSearchRequest.getSearchOffset();
			// The offset moves by one per page, so it counts pages rather than items.
			mSearchRequest.setSearchOffset(offset + 1);
			setMaxOffset();
		}
	}

	/**
	 * Needs a request with a non-zero limit. Example: max count 25 and limit 10 give 2 with rest
	 * 5, so mMaxOffset is 2; max count 30 gives 3 with rest 0, reduced to 2; max count 0 stays 0.
	 */
	public void setMaxOffset() {
		Integer mRest = mSearchRequest.getSearchMaxCount()
				% mSearchRequest.getSearchLimit();
		mMaxOffset = mSearchRequest.getSearchMaxCount()
				/ mSearchRequest.getSearchLimit();
		if (mRest == 0 && mMaxOffset > 0) {
			mMaxOffset--;
		}
		Log.d("Kangur", "mMaxOffset=" + mMaxOffset.toString());
	}

	@Override
	public void onLoaded() {
		if (mSearchRequest != null) {
			Integer offset = mSearchRequest.getSearchOffset();
			mSearchRequest.setSearchOffset(offset + 1);
			setMaxOffset();
		}
	}

	@Override
	public Boolean isLoadNeeded() {
		// No request or STATE_MAX_SIZE means no more pages; offset 0 always loads; otherwise pages
		// load while offset ≤ mMaxOffset, so with max count 25 and limit 10 offsets 1 and 2 load
		// and 3 stops.
		if (mSearchRequest == null) {
			return false;
		} else if (mState == STATE_MAX_SIZE) {
			return false;
		} else {
			Integer mSearchOffset = mSearchRequest.getSearchOffset();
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
		return ListType.SEARCH;
	}
}
