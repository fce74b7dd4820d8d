/*
 * Keeps one CategoryData per category id, created on first request. getCategoryData never returns
 * null: on a miss it builds an entry bound to the manager and stores it. removeCategoryData lets
 * the list deinit and drop the entry.
 */
package mdis.kangur.category2;

public class CategoriesData {
	
	private ICategoriesDataManager2 mDataManager;
	
	private CategoryDataList mCategoryDataList = new  CategoryDataList();	
	
	public CategoriesData(ICategoriesDataManager2 dataManager) {
		mDataManager = dataManager;
	}
	
	public CategoryData getCategoryData(Integer catId) {
		CategoryData categoryData = mCategoryDataList.getCategoryData(catId);
		if(categoryData == null) {
			categoryData = new CategoryData();
			categoryData.create(catId, mDataManager);
			mCategoryDataList.addCategoryData(categoryData);
		}
		return categoryData;
	}
	
	public void removeCategoryData(Integer catId) {
		mCategoryDataList.removeCategoryData(catId);
	}
}
