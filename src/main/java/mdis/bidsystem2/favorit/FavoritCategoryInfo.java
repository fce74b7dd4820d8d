/*
 * Holds one favourite category and renders the chain of categories in mCategoriesList as text.
 */
package mdis.bidsystem2.favorit;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;

public class FavoritCategoryInfo {

	public Integer mId = 0;
	public Boolean mLoaded = false;
	public CategoriesList mCategoriesList;
	public Boolean mStatus = false;

	/**
	 * Joins each mName in list order with a backslash and a space, e.g. names A, B, C give "A\ B\
	 * C"; returns null when the list is null or empty.
	 */
	public String getPath() {
		String path = null;
		if (mCategoriesList != null && mCategoriesList.size() > 0) {
			path = new String();
			for (int i = 0; i < mCategoriesList.size(); i++) {
				CategoryInfo categoryInfo = mCategoriesList.elementAt(i);
				path += categoryInfo.mName;
				if (i != (mCategoriesList.size() - 1))
					path += "\\ ";
			}
		}
		return path;
	}

	/**
	 * Takes the last element's mName, so A, B, C gives "C"; returns an empty string, not null,
	 * when there is no list.
	 */
	public String getMainName() {
		String path = "";
		if (mCategoriesList != null && mCategoriesList.size() > 0) {
			CategoryInfo categoryInfo = mCategoriesList.lastElement();
			path = categoryInfo.mName;
		}
		return path;
	}
}
