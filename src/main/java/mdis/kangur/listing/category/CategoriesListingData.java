/*
 * Keeps one loader per category id and hands it out on demand. load stores the query and reloads
 * every cached loader with it, and getCategoryData creates, registers and loads a missing loader
 * with that stored query, so until load runs new loaders get a null query. getCurrentId reports
 * the newest loader's id.
 */
package mdis.kangur.listing.category;

import mdis.kangur.listing.CategoryQueryInfo;

public class CategoriesListingData
{
  private CategoryListingDataList mCategoryDataList = new CategoryListingDataList();
  private ICategoryListingDataManager2 mDataManager;
  private CategoryQueryInfo mQueryInfo;

  public CategoriesListingData(ICategoryListingDataManager2 dataManager)
  {
    mDataManager = dataManager;
  }

  public void load(CategoryQueryInfo query)
  {
    mQueryInfo = query;

    // Reloading only resets each loader's states to NOT_INITED and notifies observers; no request
    // is sent here.
    for (Integer i = 0; i < mCategoryDataList.getSize(); i++)
    {
      mCategoryDataList.getCategoryByIndex(i).load(mQueryInfo);
    }
  }

  public CategoryListingDataLoader getCategoryData(Integer Id)
  {
    CategoryListingDataLoader catData = mCategoryDataList.getCategoryData(Id);

    // An unknown id creates, adds and loads a loader, so even read-only callers add an entry.
    if (catData == null)
    {
      catData = new CategoryListingDataLoader();
      catData.init(Id, mDataManager);
      mCategoryDataList.addCategoryData(catData);
      catData.load(mQueryInfo);
    }

    return catData;
  }

  public Boolean isCategoryData(Integer Id)
  {
    CategoryListingDataLoader catData = mCategoryDataList.getCategoryData(Id);

    if (catData == null)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public void removeCategoryData(Integer Id)
  {
    mCategoryDataList.removeCategoryData(Id);
  }

  public Integer getCurrentId()
  {
    // Returns 0 when no loader exists yet.
    return mCategoryDataList.getLastElementId();
  }

  public Integer getSize()
  {
    return mCategoryDataList.getSize();
  }
}
