/*
 * Holds category loaders in insertion order and finds them by id with a linear scan, where the
 * first matching loader wins.
 */
package mdis.kangur.listing.category;

import java.util.Vector;

public class CategoryListingDataList
{
  private Vector<CategoryListingDataLoader> mCategories = new Vector<CategoryListingDataLoader>();

  public CategoryListingDataLoader getCategoryData(Integer Id)
  {
    for (CategoryListingDataLoader c : mCategories)
    {
      if (c.getCatId().compareTo(Id) == 0)
      {
        return c;
      }
    }
    return null;
  }

  public void addCategoryData(CategoryListingDataLoader c)
  {
    mCategories.add(c);

  }

  public void removeCategoryData(Integer catId)
  {
    for (CategoryListingDataLoader c : mCategories)
    {
      if (c.getCatId().compareTo(catId) == 0)
      {
        c.deinit();
        mCategories.remove(c);
        // Stopping right after the removal keeps the for-each loop from advancing over the
        // modified Vector, which would throw ConcurrentModificationException.
        break;
      }
    }
  }

  public Integer getSize()
  {
    return mCategories.size();
  }

  public CategoryListingDataLoader getCategoryByIndex(Integer location)
  {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
    return mCategories.elementAt(location);
  }

  public Integer getLastElementId()
  {
    if (mCategories.size() == 0)
    {
      // An empty list reports 0 instead of failing on lastElement.
      return 0;
    }

    return mCategories.lastElement().getCatId();
  }

}
