/*
 * An ordered list of CategorySearchData, searched by category id with linear scans. Ids are
 * compared with equals, and a null id matches an entry whose id is null. Adding does not check for
 * duplicates, and a lookup returns the first match.
 */
package mdis.kangur.category2.search;

import java.util.Vector;

public class CategorySearchDataList {
	private Vector<CategorySearchData> mCategories;

	public CategorySearchDataList() {
		mCategories = new Vector<CategorySearchData>();
	}

	public CategorySearchData getCategoryData(Integer Id) {
		for (CategorySearchData c : mCategories) {
			if (Id == null ? c.getCatId() == null : Id.equals(c.getCatId()))
				return c;
		}

		return null;
	}

	public void addCategoryData(CategorySearchData c) {
		mCategories.add(c);
	}

	public void removeCategoryData(Integer catId) {
		for (CategorySearchData c : mCategories) {
			if (catId == null ? c.getCatId() == null : catId.equals(c.getCatId())) {
				c.deinit();
				// The break right after the removal ends the loop before the iterator advances,
				// which would otherwise throw ConcurrentModificationException.
				mCategories.remove(c);
				break;
			}
		}
	}

	public Integer getSize() {
		return mCategories.size();
	}

	public CategorySearchData getCategoryByIndex(Integer location) {
		return mCategories.elementAt(location);
	}

}
