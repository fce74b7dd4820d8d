/*
 * Holds the category loaders in a Vector in insertion order and finds them by a linear search on
 * getCatId.
 */
package mdis.kangur.viewfilter;

import java.util.Iterator;
import java.util.Vector;

public class CategoryViewFiltersDataList {
    private Vector<ViewFiltersDataLoader> mCategories = new Vector<ViewFiltersDataLoader>();
    
    public ViewFiltersDataLoader getCategoryDataLoader(Integer Id) {
        for (Iterator iter = mCategories.iterator(); iter.hasNext();) {
            ViewFiltersDataLoader loader;
            loader = (ViewFiltersDataLoader) iter.next();
            // Integer.compareTo throws on a null argument, so Id must be non-null. The first
            // loader with a matching id wins.
            if (loader.getCatId().compareTo(Id) == 0) {
                return loader;
            }
        }
        return null;
    }

    public void addCategoryDataLoader(ViewFiltersDataLoader loader) {
        mCategories.add(loader);
    }

    public void removeCategoryData(Integer catId) {
        for (Iterator iter = mCategories.iterator(); iter.hasNext();) {
            ViewFiltersDataLoader loader;
            loader = (ViewFiltersDataLoader) iter.next();
            // Matches by identity or by equals, so a null catId matches a loader whose id is also
            // null.
            if (loader.getCatId() == catId || (catId != null && catId.equals(loader.getCatId()))) {
                loader.deinit();
                mCategories.remove(loader);
                // Leaving right after the removal keeps the iterator from going on over a Vector
                // changed under it, which would throw ConcurrentModificationException. Only the
                // first match is removed.
                break;
            }
        }
    }

    public Integer getSize() {
        return mCategories.size();
    }

    public ViewFiltersDataLoader getCategoryDataLoaderByIndex(Integer location) {
        return mCategories.elementAt(location);
    }

    public Integer getLastElementId() {
        // An empty list yields 0; otherwise it yields the id of the most recently added loader.
        return mCategories.size() == 0 ? Integer.valueOf(0) : mCategories.lastElement().getCatId();
    }
}
