/*
 * Keeps one CategorySearchData per category id and keeps them all on the same search query. search
 * stores the query and resets every cached entry. getCategoryData creates entries on demand,
 * registers them, and starts them with the latest query. Every entry shares the data manager
 * passed to the constructor.
 */
package mdis.kangur.category2.search;

import mdis.kangur.search3.SearchQueryInfo;

public class CategoriesSearchData {
	private CategorySearchDataList mCategoryDataList = new CategorySearchDataList();
	private SearchQueryInfo mQueryInfo;
	private ICategorySearchDataManager2 mDataManager;

	public CategoriesSearchData(ICategorySearchDataManager2 dataManager) {
		mDataManager = dataManager;
	}

	public void search(SearchQueryInfo queryInfo) {
		mQueryInfo = queryInfo;
		for (int i = 0; i < mCategoryDataList.getSize(); i++) {
			mCategoryDataList.getCategoryByIndex(i).search(mQueryInfo);
		}
	}


	/**
	 * The result is never null: an unknown id gets a new entry, which is started with the most
	 * recently stored query.
	 */
	public CategorySearchData getCategoryData(Integer catId) {
		CategorySearchData categoryData = mCategoryDataList.getCategoryData(catId);
		if (categoryData == null) {
			categoryData = new CategorySearchData();
			categoryData.init(catId, mDataManager);
			mCategoryDataList.addCategoryData(categoryData);
			categoryData.search(mQueryInfo);
		}
		return categoryData;
	}

	public void removeCategoryData(Integer catId) {
		mCategoryDataList.removeCategoryData(catId);
	}

	public int getSize() {
		return mCategoryDataList.getSize();
	}
}
