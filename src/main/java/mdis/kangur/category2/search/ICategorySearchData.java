/*
 * Read-only view of one category's search result: the query, an optional searched user, the child
 * rows and the level flags.
 */
package mdis.kangur.category2.search;

import mdis.bidsystem2.category.CategoryInfo;

public interface ICategorySearchData 
{	
	String getSearchString();
	Integer getSearchedUserId();
	String getSearchedUserLogin();
	
	CategoryInfo getCategoryInfo(Integer index);
	Integer getItemsCount();
	Integer getFoundItemCount();
	Integer getItemType();
	Boolean isLastLevel();
	
	String getCategoryPath();
}
