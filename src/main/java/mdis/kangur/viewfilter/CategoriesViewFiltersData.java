/*
 * Keeps one ViewFiltersDataLoader per category id in a CategoryViewFiltersDataList, in creation
 * order, all sharing one IViewFiltersDataManager2. Each restore overload,
 * initCategoryViewFiltersData and getCategoryData take the same get-or-create step: search by id;
 * otherwise create a loader, init it with the id and manager, and append it before use. Data is
 * fetched only when a loader is first created: through load2 with a given category list, or
 * through load. The last loader added gives the current id, and deinit releases each loader.
 */
package mdis.kangur.viewfilter;

import android.os.Bundle;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class CategoriesViewFiltersData {  
    
    private Integer mCategoryId;
    private CategoryViewFiltersDataList mCategoryDataList = new CategoryViewFiltersDataList();
    private IViewFiltersDataManager2 mDataManager;
    
    public CategoriesViewFiltersData(IViewFiltersDataManager2 manager) {
        mDataManager = manager;
    }
    
    /**
     * Puts saved option lists into the loader for id, creating and registering it first if absent.
     * This method starts no load of its own.
     */
    public void restore(Integer id, ViewFilterOptionsList countryValuesList, ViewFilterOptionsList categoryValuesList) {
        
        ViewFiltersDataLoader loader;
        loader = mCategoryDataList.getCategoryDataLoader(id);
        if (loader == null) {
            loader = new ViewFiltersDataLoader();
            loader.init(id, mDataManager);
            mCategoryDataList.addCategoryDataLoader(loader);
        }
        
        loader.restore(countryValuesList, categoryValuesList);
    }

    public void restore(Integer id, Bundle savedInstanceState) {
        ViewFiltersDataLoader loader;
        loader = mCategoryDataList.getCategoryDataLoader(id);
        if (loader == null) {
            loader = new ViewFiltersDataLoader();
            loader.init(id, mDataManager);
            mCategoryDataList.addCategoryDataLoader(loader);
        }
        
        loader.restore(savedInstanceState);
    }
    
    public void restore(Integer id, VFDataCountry countryViewFiltersData, VFDataCategory categoryViewFiltersData) {
        ViewFiltersDataLoader loader;
        loader = mCategoryDataList.getCategoryDataLoader(id);
        if (loader == null) {
            loader = new ViewFiltersDataLoader();
            loader.init(id, mDataManager);
            mCategoryDataList.addCategoryDataLoader(loader);
        }
        
        loader.restore(countryViewFiltersData, categoryViewFiltersData);        
    }

    /**
     * Does nothing for an id that already has a loader, so repeated calls neither replace the
     * category list nor reload.
     */
    public void initCategoryViewFiltersData(Integer catId, CategoriesList catList) {
        ViewFiltersDataLoader loader;
        
        loader = mCategoryDataList.getCategoryDataLoader(catId);
        if (loader == null) {
            loader = new ViewFiltersDataLoader();
            loader.init(catId, mDataManager);
            mCategoryDataList.addCategoryDataLoader(loader);
            loader.load2(catId, catList);
        }    
    }
    
    /**
     * Never returns null. A missing loader is created, appended and told to load, so the first
     * call for an id starts loading and later calls get the same instance.
     */
    public ViewFiltersDataLoader getCategoryData(Integer catId) {
        ViewFiltersDataLoader loader;
        loader = mCategoryDataList.getCategoryDataLoader(catId);
        if (loader == null) {
            loader = new ViewFiltersDataLoader();
            loader.init(catId, mDataManager);
            mCategoryDataList.addCategoryDataLoader(loader);
            loader.load(catId);
        }    
        return loader;
    }
    
    public Boolean isCategoryData(Integer catId) {
        ViewFiltersDataLoader loader;
        loader = mCategoryDataList.getCategoryDataLoader(catId);
        return loader == null ? false : true;
    }
    
    public void removeCategoryData(Integer catId) {
        mCategoryDataList.removeCategoryData(catId);
    }
    
    /**
     * Comes from the last loader appended, not from any selection; returns 0 when there is no
     * loader.
     */
    public Integer getCurrentId() {
        return mCategoryDataList.getLastElementId();
    }
    
    /**
     * Calls deinit on every loader but leaves each in the list, so later lookups still find them.
     */
    public void deinit() {
        for(Integer i = 0; i < mCategoryDataList.getSize(); i++) {
            ViewFiltersDataLoader loader = mCategoryDataList.getCategoryDataLoaderByIndex(i);
            loader.deinit();
        }
    }
}
