/*
 * Keeps CategoryData entries in a Vector and finds them by a linear scan on category id. Ids match
 * if they are the same reference, including both null, or equal by value, so boxed Integers
 * outside the cached range still match. Removal deinits the first match before dropping it.
 */
package mdis.kangur.category2;

import java.util.Iterator;
import java.util.Vector;

public class CategoryDataList {
	
	private Vector<CategoryData> mCategories = new Vector<CategoryData>();
	
	public CategoryDataList() {
		
	}
	
	public CategoryData getCategoryData(Integer Id) {
		Iterator<CategoryData> iterator = mCategories.iterator();
		CategoryData categoryData = null;
		while(iterator.hasNext()) {
			categoryData = iterator.next();
			if(categoryData.getCatId() == Id || (Id != null && Id.equals(categoryData.getCatId())))
				return categoryData;
		}
		return null;
	}
	
	public void addCategoryData(CategoryData c) {
		mCategories.add(c);
	}
	
	public void removeCategoryData(Integer catId) {
		for(CategoryData c: mCategories) {
			if(c.getCatId() == catId || (catId != null && catId.equals(c.getCatId()))) {
				c.deinit();
				// break follows the removal at once, so the for-each never continues over the
				// changed Vector.
				mCategories.remove(c);
				break;
			}
		}
	}
}
