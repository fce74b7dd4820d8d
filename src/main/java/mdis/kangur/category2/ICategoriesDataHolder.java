/*
 * Callbacks the hosting activity provides: a progress indicator, category selection events, and
 * access to the categories data manager.
 */
package mdis.kangur.category2;

public interface ICategoriesDataHolder {
	void showProgressIndicator(Boolean bVisible);
	void onCategorySelect(Integer Id, String path);
	void onCurrentCategoryChanged(Integer Id, String path);
	ICategoriesDataManager getCategoriesDataManager();
}
