/*
 * Implemented by the hosting activity: it supplies the data manager and is told when a category
 * list is shown or selected.
 */
package mdis.kangur.listing.category;

public interface ICategoryListingDataHolder {

	ICategoryListingDataManager getCategoriesDataManager();

	void onCategoryListShown(Integer catId, String catPath);

	void onCategorySelect(Integer catId, String categoryPath,String catName);
	void onViewOptionsRequest();
}
