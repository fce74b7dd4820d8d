/*
 * Gives access to the category filter list this screen shows.
 */
package mdis.kangur.filter.category.list;

import mdis.bidsystem2.filter.category.CategoryFiltersList;

public interface ICategoryFiltersListData {
    CategoryFiltersList getCategoryFiltersList();

}
