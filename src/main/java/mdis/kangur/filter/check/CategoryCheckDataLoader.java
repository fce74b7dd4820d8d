/*
 * Loads the info for one category through a Categories task and reports progress to the manager's
 * observers. load stores the query, resets both states and notifies data-state observers. update
 * then builds a CategoryRequest for at most one item, cancels any running Categories task and
 * starts a new one. The task callbacks move mDataUpdateState through UPDATING, UPDATED, CANCELED
 * or ERROR; only a successful end sets mDataState to INITED. init must run before load, and load
 * before update, because they set the manager, the Categories object and the query.
 */
package mdis.kangur.filter.check;

import android.content.Context;
import android.widget.Toast;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.category.Categories;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.CategoryQueryInfo;
import mdis.kangur.listing.category.ICategoryListingData;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategoryCheckDataLoader implements ITaskStateChangedListener,ICategoryListingData 
{
	/**
	 * mDataState records whether data was loaded for the current query, while mDataUpdateState
	 * follows the latest request.
	 */
	private DataState mDataState;
	private DataState mDataUpdateState;
	private ICategoryCheckDataManager mDataManager;
	private Categories mCategories;
	private CategoryQueryInfo mQueryInfo;
	private Integer mCatId;
	private CategoriesList mCategoriesList;
	
	public CategoryCheckDataLoader()
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
	}

	public void init(ICategoryCheckDataManager iDataManager)
	{
		mDataManager = iDataManager;
		// Categories is created only here, so calling update, getItemsCount or getItemType before
		// init fails with a null reference.
		mCategories = new Categories(null,this);
	}
	
	public void	load(CategoryQueryInfo iQueryInfo)
	{
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;
		mQueryInfo = iQueryInfo;
		mCatId = iQueryInfo.getCategory();
		// Only notifies observers; no request is sent until update() is called.
		mDataManager.getObserversManager().onDataStateChanged();
	}
	
	public void update()
	{
		CategoryRequest request = new CategoryRequest();
		
		request.setViewOptions(mQueryInfo.getViewOptions());
		request.setViewSortOptions(mQueryInfo.getViewSortOptions());
		request.setId(mQueryInfo.getCategory());
		// Requests at most one item, starting at offset 0.
		request.setSearchLimit(1);
		request.setSearchOffset(0);
		request.setAttributeValuesList(mQueryInfo.getAttributeValuesList());
		// Any previous task is cancelled with TASK_CHANGED before init starts the new request.
		mCategories.cancel(CancelReason.TASK_CHANGED);
		mCategories.init( request);
	}

	public Integer getItemsCount() 
	{
		// In the error state the count is 1, so that a single item of type 1 (see getItemType) can
		// stand in for the list.
		if(mCategories.getState()==DynamicAuctionsList.STATE_ERROR)
			return 1;
		return mCategories.getCurrentAuctionsCount();
	}

	public CategoryInfo getCategoryInfo(Integer iIndex) 
	{
		return mCategories.getCategoriesList().elementAt(iIndex);
	}

	/**
	 * Returns null; this loader builds CategoryRequests, not SearchRequests.
	 */
	public SearchRequest getSearchRequest() 
	{
		return null;
	}

	@Override
	public void onTaskStart(TaskType iTaskType) 
	{
		mDataUpdateState = DataState.UPDATING;
		mDataManager.getObserversManager().onDataUpdateStateChanged();
		
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iState) 
	{
		// Only OK marks the data as loaded. On any failure or cancel, mDataState keeps its
		// previous value and only the update state changes.
		if(iState == StateCode.OK)
		{
		
			mDataState=DataState.INITED;
			mDataUpdateState = DataState.UPDATED;
			mDataManager.getObserversManager().onDataUpdateStateChanged();
			mDataManager.getObserversManager().onDataStateChanged();
		}
		else
		if(iState == StateCode.ERR_BS_USER_PASSWD)
		{
			Context context = KangurSystem.getActivityContext();
			Toast.makeText( context,context.getString(R.string.stringSearchError)
						 + " " + context.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
			mDataUpdateState = DataState.ERROR;
			mDataManager.getObserversManager().onDataUpdateStateChanged();
		}
		else
		{
			mDataUpdateState = DataState.ERROR;
			mDataManager.getObserversManager().onDataUpdateStateChanged();
		}
		
	
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) 
	{
		mDataUpdateState = DataState.CANCELED;
		mDataManager.getObserversManager().onDataUpdateStateChanged();
		
	}

	
	@Override
	public Integer getItemType() 
	{
		// Returns type 1 in the error state and 0 otherwise; getViewTypeCount returns 2 to cover
		// both.
		if(mCategories.getState()==DynamicAuctionsList.STATE_ERROR)
			return 1;
		return 0;
	}

	public int getViewTypeCount() 
	{
	    return 2;
	}

	public DataState getDataState()
	{
		return mDataState;
	}

	public DataState getDataUpdateState()
	{
		return mDataUpdateState;
	}

	public Integer getCatId()
	{
		return mCatId;
	}

	public void deinit() 
	{
		mCategories.cancel(CancelReason.ACTIVITY_CLOSING);	
	}


	@Override
	public Boolean isLastLevel() 
	{
		// load must have run first, because mCatId is null before it and unboxing it here would
		// throw. Category 0 is never reported as a last level.
		if(mCatId==0)
			return false;
		return mCategories.isLastLevel();
	}

	@Override
	public String getCategoryPath() 
	{
		return mCategories.getCategoryPath();
	}

	@Override
	public Integer getLevel() 
	{
		return mCategories.getParentsCount();
	}


	@Override
	public Long getRequestUserId() 
	{
		return mQueryInfo.getUserId();
	}

	/**
	 * getSearchString, getTotalItemsCount, getRequestUserName and getParentsList all return null
	 * for this loader.
	 */
	@Override
	public String getSearchString() 
	{
		return null;
	}

	@Override
	public Integer getTotalItemsCount() 
	{
		return null;
	}

	@Override
	public String getRequestUserName() 
	{
		return null;
	}
	
	@Override
	public CategoriesList getParentsList() 
	{
		return null;
	}
	
}
