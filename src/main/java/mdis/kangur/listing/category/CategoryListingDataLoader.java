/*
 * Loads one category's listing through an asynchronous Categories task and tracks two states:
 * mDataState says whether data is present, and mDataUpdateState tracks the latest request. init
 * must run first to set the id, the manager and the task object. load and markForUpdate only reset
 * both states and notify observers, and update builds a request from the stored query and starts
 * the task. The task callbacks then set the states, notify observers through the manager, and on
 * success store the country view filters in the attributes data manager.
 */
package mdis.kangur.listing.category;

import android.content.Context;
import android.widget.Toast;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.search.SearchRequest;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.category.Categories;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.CategoryQueryInfo;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategoryListingDataLoader implements ITaskStateChangedListener, ICategoryListingData
{
  private Categories mCategories;
  private Integer mCatId;
  private ICategoryListingDataManager2 mDataManager;

  /**
   * Becomes INITED only after a successful request and stays so through later errors or cancels,
   * until load or markForUpdate reset it.
   */
  private DataState mDataState = DataState.NOT_INITED;
  /**
   * Moves through UPDATING to UPDATED, ERROR or CANCELED with each request.
   */
  private DataState mDataUpdateState = DataState.NOT_UPDATED;

  private CategoryQueryInfo mQueryInfo;

  public void init(Integer catId, ICategoryListingDataManager2 dataManager)
  {

    mCatId = catId;
    mDataManager = dataManager;

    mCategories = new Categories(null, this);

  }

  /**
   * Needs init first, since it notifies through mDataManager.
   */
  public void load(CategoryQueryInfo query)
  {
    mDataState = DataState.NOT_INITED;
    mDataUpdateState = DataState.NOT_UPDATED;

    mQueryInfo = query;
    mDataManager.getObserversManager().categoryDataStateChanged(mCatId);
  }

  public void markForUpdate()
  {
    mDataState = DataState.NOT_INITED;
    mDataUpdateState = DataState.NOT_UPDATED;
    mDataManager.getObserversManager().categoryDataStateChanged(mCatId);
  }

  public void update()
  {
    CategoryRequest catRequest = new CategoryRequest();
    catRequest.setViewOptions(mQueryInfo.getViewOptions());
    catRequest.setViewSortOptions(mQueryInfo.getViewSortOptions());
    catRequest.setSearchString(mQueryInfo.getSearchString());
    catRequest.setUserId(mQueryInfo.getUserId());
    catRequest.setId(mCatId);
    catRequest.setSearchLimit(1);
    catRequest.setSearchOffset(0);

    // Country filters go on every request except the plain root view, where catId is 0, userId is
    // 0 and there is no search string; catId 0 with userId 5 still gets them.
    if (!(mCatId == 0 && mQueryInfo.getUserId() == 0 && mQueryInfo.getSearchString() == null))
    {
      if (mDataManager.getAttributesDataManager() != null)
      {
        catRequest.setCountryViewFilterOptionsList(mDataManager.getAttributesDataManager().getCountryViewFilterOptionsList(mCatId));
      }
    }

    // The same Categories object is reused, and any running request is cancelled before it is
    // re-initialised with the new one.
    mCategories.cancel(CancelReason.TASK_CHANGED);
    mCategories.init(catRequest);
  }

  public Integer getItemsCount()
  {
    // In the error state the list shows a single row, which getItemType marks as type 1.
    if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR)
    {
      return 1;
    }

    return mCategories.getCategoriesCount();

  }

  public CategoryInfo getCategoryInfo(Integer index)
  {
    // Throws for an index outside the loaded list.
    return mCategories.getCategoriesList().elementAt(index);
  }

  public SearchRequest getSearchRequest()
  {
    return null;
  }

  @Override
  public void onTaskStart(TaskType iTaskType)
  {
    mDataUpdateState = DataState.UPDATING;
    mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
  }

  @Override
  public void onTaskEnd(TaskType iTaskType, StateCode iCode)
  {
    if (iCode == StateCode.OK)
    {
      mDataState = DataState.INITED;
      mDataUpdateState = DataState.UPDATED;
      // Only a non-empty filter list is stored, and it is a clone rather than the task's own list.
      if (mDataManager.getAttributesDataManager() != null && mCategories.getCountryViewFiltersList().size() > 0)
      {
        mDataManager.getAttributesDataManager().setCountryViewFilterOptionsList(mCatId, (ViewFiltersList) mCategories.getCountryViewFiltersList().clone());
      }

      mDataManager.getObserversManager().categoryDataStateChanged(mCatId);
      mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
    }
    else if (iCode == StateCode.ERR_BS_USER_PASSWD)
    {
      Context context = KangurSystem.getActivityContext();
      Toast.makeText(context, context.getString(R.string.stringSearchError) + " " + context.getString(R.string.stringCheckLogin), Toast.LENGTH_LONG).show();
      mDataUpdateState = DataState.ERROR;
      mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
    }
    else
    {
      // Other failures keep any earlier data marked INITED and only report ERROR for the update.
      mDataUpdateState = DataState.ERROR;
      mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
    }
  }

  @Override
  public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
  {
    mDataUpdateState = DataState.CANCELED;
    mDataManager.getObserversManager().categoryDataUpdateStateChanged(mCatId);
  }

  public Integer getItemType()
  {
    if (mCategories.getState() == DynamicAuctionsList.STATE_ERROR)
    {
      return 1;
    }

    return 0;
  }

  /**
   * View type 0 is a category row and type 1 is the error row.
   */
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

  public Boolean isLastLevel()
  {
    // The root id 0 is never a last level, whatever the task reports.
    if (mCatId == 0)
    {
      return false;
    }

    return mCategories.isLastLevel();
  }

  public String getCategoryPath()
  {
    return mCategories.getCategoryPath();
  }

  public Integer getLevel()
  {
    // The level equals the number of parent categories.
    return mCategories.getParentsCount();
  }

  @Override
  public CategoriesList getParentsList()
  {
    return mCategories.getParentsList();
  }

  @Override
  public Long getRequestUserId()
  {
    // This and the other query getters need load to have stored a query first.
    return mQueryInfo.getUserId();
  }

  @Override
  public String getSearchString()
  {
    return mQueryInfo.getSearchString();
  }

  @Override
  public Integer getTotalItemsCount()
  {
    return mCategories.getTotalItemsCount();
  }

  @Override
  public String getRequestUserName()
  {
    return mQueryInfo.getUserName();
  }
}
