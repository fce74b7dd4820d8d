/*
 * Holds the search state of one category around a SearchCategory list. It tracks two states:
 * mDataState says whether data has loaded for the current query, and mDataUpdateState follows the
 * latest request. search resets both states. update builds a one-item request for this category
 * and restarts the list. The task callbacks then move the states and notify the manager's
 * observers for this id. init must run first, since it creates the list every other method uses.
 */
package mdis.kangur.category2.search;

import android.content.Context;
import android.widget.Toast;

import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.search2.SearchCategory;
import mdis.kangur.search3.SearchQueryInfo;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategorySearchData implements ITaskStateChangedListener, ICategorySearchData {
	private SearchCategory mCategories;
	
	private ICategorySearchDataManager2 mDataManager;

	private Integer mCatId;

	private SearchQueryInfo mQueryInfo;
	
	/**
	 * Becomes INITED only after a successful task and goes back to NOT_INITED on each new search.
	 */
	private DataState mDataState = DataState.NOT_INITED;
	/**
	 * Moves through UPDATING, UPDATED, ERROR or CANCELED as each request runs.
	 */
	private DataState mDataUpdateState = DataState.NOT_UPDATED;
	
	public void init(Integer catId, ICategorySearchDataManager2 dataManager) {
		mDataManager = dataManager;
		// Passes this object, which implements the task callbacks below.
		mCategories = new SearchCategory(null, this);
		mCatId = catId;
	}

	/**
	 * No request is sent here; the states are reset and observers are told, and data is fetched
	 * only when update is called.
	 */
	public void search(SearchQueryInfo queryInfo) {
		mQueryInfo = queryInfo;
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mDataManager.getObserversManager().categoryDataStateChanged(mCatId);
	}
	
	public void update() {
		SearchRequest sr = new SearchRequest();
		sr.setSearchOptions(mQueryInfo.getSearchOptions());
		sr.setSearchSortOptions(mQueryInfo.getSearchSortOptions());
		sr.setSearchString(mQueryInfo.getQueryString());
		sr.setUserId(mQueryInfo.getUserId());
		sr.setCategory(mCatId);
		// Limit 1 and offset 0 ask for a single result from the start.
		sr.setSearchLimit(1);
		sr.setSearchOffset(0);
		
		// Any task still running is cancelled before the list is reset and given the new request.
		mCategories.cancel(CancelReason.TASK_CHANGED);
		mCategories.resetSoft();
		
		mCategories.setSearchRequest(sr);
		mCategories.init();
	}
	
	@Override
	public Integer getItemsCount() {
		// In the error state the count is 1, so a single error row is shown; getItemType gives it
		// type 1.
		if ( mCategories.getState() == DynamicAuctionsList.STATE_ERROR ) return 1;
		else return mCategories.getSize();
	}

	@Override
	public CategoryInfo getCategoryInfo(Integer index) {
		return mCategories.getCurrentCategoriesList().elementAt(index);
	}

	public SearchRequest getSearchRequest() {
		return mCategories.getSearchRequest();
	}
	
	@Override
	public void onTaskStart(TaskType iTaskType) {
		mDataUpdateState = DataState.UPDATING;
		mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		// Only success marks the data INITED; on failure mDataState keeps its value, so data
		// loaded earlier stays INITED.
		if ( state == StateCode.OK ) {
			mDataState = DataState.INITED;
			mDataUpdateState = DataState.UPDATED;
			mDataManager.getObserversManager().categoryDataStateChanged(mCatId);
			mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		}
		else if ( state == StateCode.ERR_BS_USER_PASSWD ) {

			// The toast uses the activity context currently held by KangurSystem, not a context
			// stored here.
			Context baseContext = KangurSystem.getActivityContext();
			Toast.makeText(baseContext, baseContext.getString(R.string.stringSearchError) + " " + baseContext.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show(); // TODO LOW переделать на признак неверного пароля
			mDataUpdateState = DataState.ERROR;
			mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		}
		else { // TODO LOW better error handling 
			mDataUpdateState = DataState.ERROR;
			mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
		}

	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		mDataUpdateState = DataState.CANCELED;
		mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
	}

	@Override
	public Integer getItemType() {
		// TODO only error - temp solution
		if ( mCategories.getState() == DynamicAuctionsList.STATE_ERROR ) return 1;
		else return 0;
	}
	
	/**
	 * Two view types: 0 for normal rows and 1 for the error row.
	 */
	public int getViewTypeCount() {
		// TODO only error - temp solution
		return 2;
	}

	public DataState getDataState() {
		return mDataState;
	}
	
	public DataState getDataUpdateState() {
		return mDataUpdateState;
	}

	public Integer getCatId() {
		return mCatId;
	}

	public void deinit() {
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);
	}

	@Override
	public Boolean isLastLevel() {
		// The root category, id 0, is never treated as a last level, whatever the list reports.
		return mCatId == 0 ? false : mCategories.isLastLevel();
	}

	@Override
	public String getCategoryPath() {
		return mCategories.getCategoryPath();
	}

	@Override
	public String getSearchString() {
		return mQueryInfo.getQueryString();
	}
	
	@Override
	public Integer getFoundItemCount() {
		// The total found count, as opposed to getItemsCount, which counts rows to display.
		return mCategories.getTotalSize();
	}
	
	@Override
	public Integer getSearchedUserId() {
		return mQueryInfo.getUserId();
	}
	
	@Override
	public String getSearchedUserLogin() {
		return mQueryInfo.getUserName();
	}

}
