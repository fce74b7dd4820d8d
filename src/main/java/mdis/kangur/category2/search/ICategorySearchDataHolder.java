/*
 * Host activity contract that the fragment casts to on attach.
 */
package mdis.kangur.category2.search;

public interface ICategorySearchDataHolder 
{
	void onCategoryListShown(Integer catId);
	void searchOptionsRequest();
	
	ICategorySearchDataManager getCategoriesDataManager();
}
