/*
 * Holds the category tree returned by a search and exposes the children of the active category as
 * a list model. init() and load() start background tasks, and init(task) runs the search,
 * replacing the stored tree only when the search returns OK; onInited then recomputes the row
 * count. mCurrentTask identifies the running task, so a task that was replaced or cancelled gets
 * CANCELED instead of publishing results. Auction-specific members return null or do nothing here.
 */
package mdis.kangur.search2;

import android.os.Bundle;
import android.util.Log;

import java.util.Vector;

import mdis.bidsystem.utils.UserTask;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.SearchCategoryInfo;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.auctionslist.InitListTask;
import mdis.kangur.auctionslist.LoadListTask;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.ITaskUIConnetcor;
import mdis.kangur.tasks.KangurTask;
import mdis.kangur.tests.ErrorGenerator;

public class SearchCategory implements DynamicAuctionsList {
	
	/**
	 * Number of children under mActiveId, recomputed only by updateSize.
	 */
	private Integer mCurrentSize = 0;
	private Integer mState = DynamicAuctionsList.STATE_NOT_INITED;
	/**
	 * Most recently started task; cancel sets it to null so init(task) for that task sees a
	 * mismatch.
	 */
	private KangurTask<Long, String, StateCode> mCurrentTask;
	@SuppressWarnings("unused")
	private Boolean mCancelFlag = false;
	private SearchCategoryInfo mSearchCategoryInfo = new SearchCategoryInfo();
	private SearchRequest mSearchRequest;
	@SuppressWarnings("unused")
	private Integer mParentId = 0;
	/**
	 * Category whose children are listed; 0 after resetSoft until setSearchRequest sets it.
	 */
	private Integer mActiveId = 0;
	private ITaskUIConnetcor mUIconnector;
	private ITaskStateChangedListener mStateChangedListener;
	
	
	public SearchCategory(ITaskUIConnetcor connector, ITaskStateChangedListener listener) {
		mUIconnector = connector;
		mStateChangedListener = listener;
	}
	
	
	/**
	 * Keeps the stored tree and request but clears state, size and active category.
	 */
	public void resetSoft() {
		mState = DynamicAuctionsList.STATE_NOT_INITED;
		mCurrentSize = 0;
		mActiveId = 0;
		mCancelFlag = false;
	}
	
	
	/**
	 * Drops the tree entirely, so the size becomes whatever an empty info yields for mActiveId.
	 */
	public void reset() {
		mCancelFlag = false;
		mSearchCategoryInfo = new SearchCategoryInfo();
		updateSize();
	}
	
	
	public CategoriesList getCurrentCategoriesList() {
		return mSearchCategoryInfo.getSearchCategoriesList(mActiveId);
	}
	
	
	public void setSearchRequest(SearchRequest searchRequest) {
		this.mSearchRequest = searchRequest;
		// The request's category becomes the level shown in the list.
		this.mActiveId = searchRequest.getCategory();
		this.mParentId = searchRequest.getCategory();
	}
	
	
	public SearchRequest getSearchRequest() {
		return this.mSearchRequest;
	}
	
	
	@Override
	public Auction getAuction(Integer iPosition) {
		return null;
	}

	@Override
	public Integer getSize() {
		return this.mCurrentSize;
	}

	public boolean isLastLevel() {
		// With one level or none there is nothing left to narrow down.
		return mSearchCategoryInfo.getLevelsCount() <= 1;
	}

	public String getCategoryPathForSearch(Integer categoryId) {
		return mSearchCategoryInfo.getCategoryPathForSearch(categoryId);
	}
	
	public String getCategoryPath() {
		return mSearchCategoryInfo.getCategoryPath();
	}

	@Override
	public Integer getTotalSize() {
		// Reads the max count stored on the request, so a request must be set first.
		return this.mSearchRequest.getSearchMaxCount();
	}

	@Override
	public StateCode load() {
		// Each start replaces mCurrentTask, making any earlier task stale.
		mCurrentTask = new LoadListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute(new Long[] {});
		return StateCode.OK;
	}

	@Override
	public Integer getState() {
		return mState;
	}

	@Override
	public void setState(Integer state) {
		this.mState = state;
	}

	@Override
	public StateCode init() {
		mCurrentTask = new InitListTask(mUIconnector, mStateChangedListener, this);
		mCurrentTask.execute(new Long[] {});
		return StateCode.OK;
	}
	
	@Override
	public StateCode load(KangurTask<Long, String, StateCode> task) {
		StateCode iState = StateCode.OK;
		
		//Nie ma ladowania idzie tylko init
		return iState;
	}
	
	
	public void updateSize()
	{
		// A missing list for the active id counts as 0 rows.
		if(mSearchCategoryInfo.getSearchCategoriesList(mActiveId) != null)
		{
			mCurrentSize = mSearchCategoryInfo.getSearchCategoriesList(mActiveId).size();
		}
		else
		{
			mCurrentSize = 0;
		}
	}

	@Override
	public StateCode init(KangurTask<Long, String, StateCode> task) {
		StateCode iState = StateCode.OK;
		Vector<Auction> v = new Vector<Auction>();
		// Clearing first means a failed or cancelled search leaves an empty tree, not the previous
		// one.
		reset();
		// Aktualnie pobiera tylko jedna strone bez rozbijania
		if (task != mCurrentTask) {
			Log.d("Kangur", "InitAuctionTask(1) cancelled...");
			iState = StateCode.CANCELED;
		} else {
			if (task != mCurrentTask) {
				Log.d("Kangur", "InitAuctionTask(2) cancelled...");
				iState = StateCode.CANCELED;
			} else {
				// Results go into a fresh info object, so a failed search never publishes partial
				// data.
				SearchCategoryInfo searchCategoryInfo = new SearchCategoryInfo();
				iState = ErrorGenerator.getStateCode(KangurSystem.getBidSystem().search(mSearchRequest, v, searchCategoryInfo));
				if (iState == StateCode.OK) {
					mSearchCategoryInfo =  searchCategoryInfo;
				}
			}
		}
		return iState;
	}


	@Override
	public Boolean cancel(CancelReason reason) {
		Boolean bReturn = false; 
		// Only a task that has not finished is cancelled; calling cancel with none running returns
		// false.
		if ((mCurrentTask != null) && (mCurrentTask.getStatus() != UserTask.Status.FINISHED)) {
			mCancelFlag = true;
			// True is returned only for the cancel button while initialising, which also moves the
			// state to STATE_CANCELED.
			if (reason == CancelReason.CANCEL_BUTTON) {
				if (mState == DynamicAuctionsList.STATE_INITING) {
					mState = DynamicAuctionsList.STATE_CANCELED;
					bReturn = true;
				}
			}
			KangurTask<Long, String, StateCode> task = mCurrentTask;
			// The field is cleared before the task is told to cancel, so a concurrent init(task)
			// compares against null and returns CANCELED.
			mCurrentTask = null;
			task.onCancel(CancelReason.ACTIVITY_CLOSING);
		}
		return bReturn;
	}
	

	@Override
	public void updateAuction(Auction auction) {

	}

	
	public void restoreState(Bundle savedInstanceState) {

	}


	public void saveState(Bundle outState) {

	}
	
	@Override
	public void onInited() {
		// Without a request there is no search result to size.
		if (mSearchRequest!=null) {
			updateSize();
		}
	}
	
	
	public void setMaxOffset() {
		
	}


	@Override
	public void onLoaded() {
		if (mSearchRequest == null) {

		}
	}


	@Override
	public Boolean isLoadNeeded() {
		return true;
	}


	@Override
	public StateCode retry() {
		// Marks the list as loading, then starts a load task whose load step does nothing.
		mState = DynamicAuctionsList.STATE_LOADING;
		return load();
	}


	@Override
	public ListType getListType() {
		return ListType.SEARCH;
	}


	@Override
	public void remove(Integer iPosition) {
		
	}
	
	public Integer getActiveId() {
		return mActiveId;
	}
}
