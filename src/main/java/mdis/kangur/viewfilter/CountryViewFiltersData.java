/*
 * Holds the country filter options of one category and keeps them in step with the
 * CountryViewFilterManager, reached through the inherited manager. The category id and
 * CategoriesList sit together in a Serializable holder, so save and restore move them through a
 * Bundle under one key. mList is set only by setInitialFilters and restore, and every manager read
 * passes it along. The options getter asks the manager again on each call rather than returning
 * the cached field.
 */
package mdis.kangur.viewfilter;

import android.os.Bundle;

import java.io.Serializable;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;

public class CountryViewFiltersData extends ViewFiltersData {
    
    private static final long serialVersionUID = 2066082844863791318L;
    
    FiltersDataCategoryInfo mCategoryInfo = new FiltersDataCategoryInfo();
    
    static class FiltersDataCategoryInfo implements Serializable {
        private static final long serialVersionUID = -7340194211063616508L;
        public Integer mCatId;
        public CategoriesList mList;
    } 

    public CountryViewFiltersData(IViewFiltersDataManager2 manager) {
        super(manager);
    }

    /**
     * Builds a ViewFiltersList from the filter of each option and stores it in the manager under
     * the current category id. It then has the manager update its list from the same options.
     */
    @Override
    public void setViewFilterOptionsList(ViewFilterOptionsList list) {
        mViewFilterOptionsList = list;
        ViewFiltersList filtersList = new ViewFiltersList();
        for(ViewFilterOption opt : list) {
            filtersList.add(opt.getViewFilter());
        }
        mManager.getCountryViewFilterManager().setViewFiltersList(mCategoryInfo.mCatId, filtersList);
        mManager.getCountryViewFilterManager().updateList(mViewFilterOptionsList);
    }
    
    public void setInitialFilters(Integer catId, CategoriesList catList) {
        mCategoryInfo.mCatId = catId;
        mCategoryInfo.mList = catList;
    }
    
    public void setViewFiltersList(Integer catId, ViewFiltersList filtersList) {
        mCategoryInfo.mCatId = catId;
        mManager.getCountryViewFilterManager().setViewFiltersList(catId, filtersList);
        // Reads the options back after the store, so the cached list reflects what the manager
        // built from the new filters and the stored category list.
        mViewFilterOptionsList = mManager.getCountryViewFilterManager().getViewFilterOptionsList(mCategoryInfo.mCatId, mCategoryInfo.mList);
     }

    @Override
    public ViewFilterOptionsList getViewFilterOptionsList() {
        mViewFilterOptionsList = mManager.getCountryViewFilterManager().getViewFilterOptionsList(mCategoryInfo.mCatId, mCategoryInfo.mList);
        return mViewFilterOptionsList;
    }

    public void updateFilterDependecy() {
        mManager.getCountryViewFilterManager().updateList(mViewFilterOptionsList);
    }

    public void save(Bundle onSaveInstanceState) {
        onSaveInstanceState.putSerializable("mCategoryInfo", mCategoryInfo);
    }
    
    /**
     * Replaces the whole holder with the one written by save, looked up by the same key.
     */
    public void restore(Bundle savedInstanceState) {
        mCategoryInfo = (FiltersDataCategoryInfo)savedInstanceState.getSerializable("mCategoryInfo");        
    }

}
