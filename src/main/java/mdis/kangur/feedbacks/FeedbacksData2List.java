/*
 * Keeps category objects in insertion order and finds one by category id with a linear scan,
 * returning the first match or null.
 */
package mdis.kangur.feedbacks;

import java.util.Vector;

public class FeedbacksData2List {
	
	private Vector<FeedbacksData2> mCategories = new Vector<FeedbacksData2>();	

	public FeedbacksData2List() {
	}

	public FeedbacksData2 getCategoryData(Integer Id) {
		FeedbacksData2 cat = null;
		for (FeedbacksData2 c : mCategories) {
			if (c.getCategoryId() == Id) {
				cat = c;
				break;
			}
		}
		return cat;
	}

	public void addCategoryData(FeedbacksData2 c) {
		mCategories.add(c);
	}

	/**
	 * Deinits the matched category before dropping it and stops right after removal, since further
	 * iteration over the Vector after remove would throw ConcurrentModificationException.
	 */
	public void removeCategoryData(Integer catId){
		for (FeedbacksData2 c : mCategories) {
			if (c.getCategoryId() == catId) {
				c.deinit();
				mCategories.remove(c);
				break;
			}
		}
	}
	
	public Integer getSize() {
		return mCategories.size();
	}	
	
	public void deinit() {
		for (FeedbacksData2 c : mCategories) {
			c.deinit();
		}
		mCategories.clear();
	}

	/**
	 * elementAt throws for an index outside 0 to size minus one.
	 */
	public FeedbacksData2 getCategoryByIndex(Integer location) {
		return mCategories.elementAt(location);
	}	
}
