/*
 * Keeps feed loaders in a Vector and finds them by a linear scan on category id. Ids are compared
 * with equals, and two null ids count as a match.
 */
package mdis.kangur.feed;

import java.util.Vector;

public class FeedDataList {

	private Vector<FeedDataLoader> mCategories = new Vector<FeedDataLoader>();

	public FeedDataLoader getCategoryData(Integer Id) {
		for(FeedDataLoader c:mCategories)
            if(Id == null ? c.getCategoryId() == null : Id.equals(c.getCategoryId()))
                return c;
        return null;
	}

	public void addCategoryData(FeedDataLoader c) {
		mCategories.add(c);
	}

	public void removeCategoryData(Integer catId) {
        for(FeedDataLoader c:mCategories){
            if(catId == null ? c.getCategoryId() == null : catId.equals(c.getCategoryId())) {
                c.deinit();
                // Stopping right after the removal ends the for-each loop before the modified
                // Vector is read again, which would throw ConcurrentModificationException; only
                // the first match is removed.
                mCategories.remove(c);
                break;
            }
        }
	}

	public Integer getSize() {
		return mCategories.size();
	}

	public void deinit() {
        for(FeedDataLoader c:mCategories) {
            c.deinit();
        }
        // Every loader is deinitialised before the list is emptied.
        mCategories.clear();
    }

	public FeedDataLoader getCategoryByIndex(Integer location) {
		// elementAt throws for any index outside 0 to size-1.
		return mCategories.elementAt(location);
	}
}
