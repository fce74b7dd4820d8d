/*
 * Getter-only view of one category's listing: rows by position, their shared display type, item
 * counts, the parents list, the level and the user and search-string fields stored with it.
 */
package mdis.kangur.listing.category;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;

public interface ICategoryListingData {

	CategoryInfo getCategoryInfo(Integer position);

	Integer getItemType();

	String getCategoryPath();

	Integer getItemsCount();

	CategoriesList getParentsList();
	Boolean isLastLevel();
	String getRequestUserName();
	Long getRequestUserId();
	String getSearchString();
	Integer getTotalItemsCount();
	Integer getLevel();
}
