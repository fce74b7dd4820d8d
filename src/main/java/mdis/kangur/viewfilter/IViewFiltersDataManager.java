/*
 * Per-category access to filter data for the screens. It starts a fetch, reports the load and
 * update states and initializes data from a category list. It hands out country and category
 * filter data or option lists, and registers IViewFiltersDataObserver instances to be told of
 * state changes.
 */
package mdis.kangur.viewfilter;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.auctiondata.DataState;

public interface IViewFiltersDataManager {

    void updateViewFilters(Integer categoryId);

    DataState getDataState(Integer catId);
    
    DataState getDataUpdateState(Integer catId);

    Boolean isViewFiltersData(Integer catId);

    void initCategoryViewFiltersData(Integer catId, CategoriesList catList);

    IViewFiltersData getCountryViewFiltersData(Integer categoryId);

    IViewFiltersData getCategoryViewFiltersData(Integer categoryId);

	void setCountryViewFilterOptionsList(Integer catId, ViewFiltersList filtersList);

	void registerObserver(IViewFiltersDataObserver iViewFiltersDataObserver);

	void unregisterObserver(IViewFiltersDataObserver iViewFiltersDataObserver);

    ViewFilterOptionsList getCountryViewFilterOptionsList(Integer catId);

    ViewFilterOptionsList getCategoryViewFilterOptionsList(Integer catId);
}
