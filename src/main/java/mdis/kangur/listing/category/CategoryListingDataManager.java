/*
 * Coordinates category browsing inside an activity. It owns the per-category loaders and the
 * observer registry, shows each category as a fragment that replaces the previous one, and
 * forwards last-level and auction-list requests to the listing manager. init must come before
 * showCategory because it stores the activity, and setListingRequest must come before loaders are
 * fetched so they receive a query. The state getters and updateCategoryData go through
 * getCategoryData, which creates and loads a loader for an unknown id. onBackStackChanged finishes
 * the activity once the back stack is empty.
 */
package mdis.kangur.listing.category;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.category2.ICategoriesDataHolder;
import mdis.kangur.listing.CategoryQueryInfo;
import mdis.kangur.listing.IListingManager;
import mdis.kangur.viewfilter.IViewFiltersDataManager;

public class CategoryListingDataManager implements ICategoryListingDataManager, ICategoryListingDataManager2, FragmentManager.OnBackStackChangedListener
{
  //********************************************************************************************************
  // Members
  //********************************************************************************************************
  private FragmentManager mFragmentManager;
  private FragmentActivity mActivity;
  private ICategoryListingDataHolder mHolder;
  private IListingManager mSearchManager;
  private IViewFiltersDataManager mViewFiltersDataManager;

  private CategoryListingObserversManager mObserversManager = new CategoryListingObserversManager();
  private TaskCounter mTaskCounter;

  /**
   * Passing this lets each loader reach the observers manager and the attributes data manager.
   */
  private CategoriesListingData mCategoriesData = new CategoriesListingData(this);

  /**
   * Marks that the next fragment shown must not go on the back stack.
   */
  private Boolean mFirstFragment = true;
  private Boolean mSelectMode = false;
  private Boolean mSearchMode = false;
  private Boolean mUserMode = false;

  private CategoryQueryInfo mQueryInfo;

  //********************************************************************************************************
  // init/deinit
  //********************************************************************************************************

  public void init(ICategoryListingDataHolder holder, FragmentActivity activity, IListingManager searchManager, Boolean bResume, IViewFiltersDataManager viewFiltersDataManaer)
  {
    mActivity = activity;

    mHolder = holder;
    mSearchManager = searchManager;

    mFragmentManager = mActivity.getSupportFragmentManager();
    // After a resume every shown fragment is added to the back stack, because the first one was
    // already shown before.
    mFirstFragment = bResume ? false : true;

    mViewFiltersDataManager = viewFiltersDataManaer;
  }

  public void deinit()
  {

  }

  public void setSelectMode()
  {
    mSelectMode = true;
  }

  //********************************************************************************************************
  // Listing handling
  //********************************************************************************************************

  public void setListingRequest(CategoryQueryInfo query)
  {
    mQueryInfo = query;
    mCategoriesData.load(mQueryInfo);
  }

  public void showCategory(Integer catId, String path, CategoriesList parentsList)
  {
    // The fragment manager is fetched again from the activity each time rather than reusing the
    // one stored by init.
    mFragmentManager = mActivity.getSupportFragmentManager();

    FragmentTransaction transaction = mFragmentManager.beginTransaction();

    // Select mode uses the selection fragment, which gets no parents list; both fragments are
    // tagged with the category id as a string.
    if (!mSelectMode)
    {
      CategoryListingListFragment newFragment = CategoryListingListFragment.newInstance(catId, path, parentsList);
      transaction.replace(R.id.category_list_fragment, newFragment, catId.toString());
    }
    else
    {
      CategorySelectListFragment newFragment = CategorySelectListFragment.newInstance(catId, path);
      transaction.replace(R.id.category_list_fragment, newFragment, catId.toString());
    }

    // Only the first fragment of a fresh start skips the back stack, so with the root shown and
    // one child stacked the count is 1.
    if (mFirstFragment)
    {
      //not add the first fragment to back stack
      mFirstFragment = false;
    }
    else
    {
      transaction.addToBackStack(null);
    }

    transaction.commit();
  }

  @Override
  public void onCategorySelect(Integer catId, String path, CategoriesList parentsList)
  {
    showCategory(catId, path, parentsList);
  }

  public void onCurrentCategoryChanged(Integer catId, String path)
  {
  }

  //********************************************************************************************************
  // ICategoryListingDataManager2
  //********************************************************************************************************

  public void registerObserver(ICategoryListingDataObserver observer)
  {
    mObserversManager.addObserver(observer);
  }

  public void unregisterObserver(ICategoryListingDataObserver observer)
  {
    mObserversManager.removeObserver(observer);
  }

  public DataState getCategoryDataState(Integer Id)
  {
    return mCategoriesData.getCategoryData(Id).getDataState();
  }

  public DataState getCategoryDataUpdateState(Integer Id)
  {
    return mCategoriesData.getCategoryData(Id).getDataUpdateState();
  }

  public void updateCategoryData(Integer Id)
  {
    mCategoriesData.getCategoryData(Id).update();
  }

  /**
   * Unlike the getters, this never creates a loader for an unknown id.
   */
  public void markForUpdate(Integer Id)
  {
    if (mCategoriesData.isCategoryData(Id))
    {
      mCategoriesData.getCategoryData(Id).markForUpdate();
    }
  }

  public void removeCategory(Integer Id)
  {
    mCategoriesData.removeCategoryData(Id);
  }

  /**
   * Cancels the loader's request but keeps it cached, whereas removeCategory also drops it.
   */
  public void cancelPendingTasks(Integer Id)
  {
    mCategoriesData.getCategoryData(Id).deinit();
  }

  public void addTask()
  {
    mTaskCounter.addTask();
  }

  public void removeTask()
  {
    mTaskCounter.removeTask();
  }

  public CategoryListingObserversManager getObserversManager()
  {
    return mObserversManager;
  }

  public ICategoryListingData getCategorySearchData(Integer Id)
  {
    return mCategoriesData.getCategoryData(Id);
  }

  public void onLastLevelReached(Integer catId, String path, CategoriesList parentsList)
  {
    // Passes -1 as the from-category id and true, whereas onAuctionsListRequest passes the
    // caller's fromCatId and false.
    mSearchManager.showAuctionsList(catId, -1, true, path, parentsList);
  }

  public void onAuctionsListRequest(Integer catId, Integer fromCatId, String path, CategoriesList parentsList)
  {
    mSearchManager.showAuctionsList(catId, fromCatId, false, path, parentsList);
  }

  /**
   * Counts outstanding tasks and shows the holder's progress indicator while the count is above
   * zero.
   */
  class TaskCounter
  {
    Integer mCount = 0;
    ICategoriesDataHolder mDataHolder;

    TaskCounter(ICategoriesDataHolder holder)
    {
      mDataHolder = holder;
    }

    void addTask()
    {
      mCount++;
      if (mCount > 0)
      {
        mDataHolder.showProgressIndicator(true);
      }
    }

    void removeTask()
    {
      // The count can go negative: after two removes from 0 it is -2, and the next add brings it
      // to -1, which does not show the indicator.
      mCount--;

      if (mCount < 1)
      {
        mDataHolder.showProgressIndicator(false);
      }
    }

    void reset()
    {
      // The indicator is shown even though the count becomes 0, and it stays until removeTask or
      // updateState hides it.
      mDataHolder.showProgressIndicator(true);
      mCount = 0;
    }

    /**
     * Re-syncs the indicator with the current count.
     */
    void updateState()
    {
      if (mCount < 1)
      {
        mDataHolder.showProgressIndicator(false);
      }
      else
      {
        mDataHolder.showProgressIndicator(true);
      }
    }
  }

  public void onBackStackChanged()
  {
    // With the root and one stacked child, pressing back pops the child, the count drops to 0 and
    // the activity finishes.
    if (mFragmentManager.getBackStackEntryCount() == 0)
    {
      mActivity.finish();
    }
  }

  @Override
  public Integer getCurrentId()
  {
    return mCategoriesData.getCurrentId();
  }

  @Override
  public IViewFiltersDataManager getAttributesDataManager()
  {
    return mViewFiltersDataManager;
  }

  public ViewOptions getViewOptions()
  {
    // Needs setListingRequest to have stored a query.
    return mQueryInfo.getViewOptions();
  }

  @Override
  public IViewFiltersDataManager getViewFiltersDataManager()
  {
    return mViewFiltersDataManager;
  }

  public Boolean isSearchMode()
  {
    return mSearchMode;
  }

  @Override
  public Boolean isFirstLevel()
  {
    // True only when exactly one loader is cached, so zero or several loaders give false.
    return mCategoriesData.getSize() == 1 ? true : false;
  }

  @Override
  public void setSearchMode(Boolean serchMode)
  {
    mSearchMode = serchMode;
  }

  @Override
  public void setUserMode(Boolean userMode)
  {
    mUserMode = userMode;
  }

  @Override
  public Boolean isUserMode()
  {
    return mUserMode;
  }
}
