/*
 * Keeps a country's view filter definitions per category, together with the user's chosen option
 * values, and persists them as a search or listing settings record. setViewFiltersList filters and
 * orders each incoming list against a fixed id table, then stores it in mCategoriesFiltersInfo.
 * getViewFilterOptionsList turns the best matching list into fresh options and merges them into
 * mViewFilterOptionsHolder. Load and save pick the record by mSearchMode, so setSearchMode must
 * run before either. Only the last added list is saved, and on load it is stored under category id
 * -1.
 */
package mdis.kangur.viewfilter.manager;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.appdata.AppDataManager;
import mdis.kangur.kern.KangurSystem;

public class CountryViewFilterManager  implements Serializable
{
	private static final long serialVersionUID = 5295492459842845760L;
	
	private ViewFilterOptionsHolder	mViewFilterOptionsHolder;
	private CategoriesFiltersInfo    mCategoriesFiltersInfo;
	
	private Boolean					 mSearchMode;
	
	private String[]				 mFilterIds;
	/**
	 * Maps each filter id to its position in mFilterIds. A null lookup marks an id that
	 * normalization drops.
	 */
	private TreeMap<String, Integer> mFiltersIdsList;
	
	public void setSearchMode(Boolean bSearchMode)
	{
		mSearchMode = bSearchMode;
	}
	
	public CountryViewFilterManager()
	{
		mViewFilterOptionsHolder = new ViewFilterOptionsHolder();
		mCategoriesFiltersInfo = new CategoriesFiltersInfo();
		mSearchMode = false;
		
		// The array order is the display order: filters are sorted by their index here, so price
		// comes before description.
		mFilterIds = new String[] {"offerType", "offerOptions", "condition", "price", "description", "closed", "shippingTime", "endingTime", 
				"startingTime", "city", "state"};
		mFiltersIdsList = new TreeMap<String, Integer>();
		
		for (Integer i = 0; i < mFilterIds.length; i++)
			mFiltersIdsList.put(mFilterIds[i], i);
	}
	
	public ViewFilterOptionsList createViewFilterOptionsList(ViewFiltersList viewFiltersList)
	{
		ViewFilterOptionsList optionsList = new ViewFilterOptionsList();
		
		for (ViewFilter viewFilter: viewFiltersList)
		{
			optionsList.add(new ViewFilterOption(viewFilter));
		}
		
		return optionsList;
	}
	
	public void mergeOptionsList(ViewFilterOptionsList optionsList)
	{
		mViewFilterOptionsHolder.mergeList(optionsList);
	}
	
	public void updateList(ViewFilterOptionsList optionsList)
	{
		mViewFilterOptionsHolder.updateList(optionsList);
	}
	
	public void setViewFiltersList(Integer catId, ViewFiltersList viewFiltersList)
	{
		// Removing and re-adding keeps ids unique and moves this category to the end, making its
		// list the one getLastAddedFilters returns.
		if (mCategoriesFiltersInfo.isInfo(catId) == true)
			mCategoriesFiltersInfo.removeInfo(catId);
		
		// Changes the caller's list in place, and that same object is then stored.
		normalizeViewFiltersList(viewFiltersList);
		
		mCategoriesFiltersInfo.addInfo(catId, viewFiltersList);
	}
	
	public ViewFilterOptionsList getViewFilterOptionsList(Integer catId, CategoriesList categoryList)
	{
		ViewFiltersList viewFiltersList = null;
		
		// Fallback order is the category's own list, then the nearest ancestor in categoryList
		// that has one, then the most recently added list, which is empty when nothing was added.
		if (mCategoriesFiltersInfo.isInfo(catId) == true)
		{
			viewFiltersList = mCategoriesFiltersInfo.getInfo(catId);
		}
		else
		{
			viewFiltersList = mCategoriesFiltersInfo.getNearestParentsFilters(catId, categoryList);
			if (viewFiltersList == null)
				viewFiltersList = mCategoriesFiltersInfo.getLastAddedFilters();
		}
		
		ViewFilterOptionsList optionsList = createViewFilterOptionsList(viewFiltersList);
		mergeOptionsList(optionsList);
		
		return optionsList;
	}
	
	class ListComparator implements Comparator<ViewFilter>
	{
		@Override
		public int compare(ViewFilter object, ViewFilter another)
		{
			// Both ids must be in mFiltersIdsList or unboxing null throws;
			// normalizeViewFiltersList removes unknown ids before sorting.
			return mFiltersIdsList.get(object.filterId) < mFiltersIdsList.get(another.filterId) ? -1 : 1;
		}
	}
	
	private void normalizeViewFiltersList(ViewFiltersList viewFiltersList)
	{
		ViewFiltersList newList =  new ViewFiltersList();
		
		for (ViewFilter viewFilter: viewFiltersList)
		{
			if (mFiltersIdsList.get(viewFilter.filterId) != null)
				newList.add(viewFilter);
		}
		
		// Cleared and refilled rather than replaced, so the caller's reference sees the filtered
		// contents.
		viewFiltersList.clear();
		viewFiltersList.addAll(newList);
		
		Collections.sort(viewFiltersList, new ListComparator());
	}
	
	public ViewFiltersList getViewFiltersList(Integer catId)
	{
		return mCategoriesFiltersInfo.isInfo(catId) == true ? mCategoriesFiltersInfo.getInfo(catId) : null;
	}
	
	public ViewFiltersList getViewFiltersListForSave(Integer catId)
	{
		// Unlike getViewFiltersList, this falls back to the last added list instead of returning
		// null.
		return mCategoriesFiltersInfo.isInfo(catId) == true ? mCategoriesFiltersInfo.getInfo(catId) : mCategoriesFiltersInfo.getLastAddedFilters();
	}
	
	public ViewFilterOptionsHolder getViewFilterOptionsHolder()
	{
		return mViewFilterOptionsHolder;
	}

	public void loadViewFiltersInfo()
	{
		VFDataCountry data = null;
		
		if (mSearchMode == true)
			data = new AppDataManager().loadSearchSettings(KangurSystem.GetSessionManager().getCountryCode());
		else
			data = new AppDataManager().loadListingSettings(KangurSystem.GetSessionManager().getCountryCode());
		
		// A missing record leaves the current state untouched. A stored holder replaces the
		// current one outright and is not merged.
		if (data != null)
		{
			if (data.mViewFilterOptionsHolder != null)
				mViewFilterOptionsHolder = data.mViewFilterOptionsHolder;
			
			if (data.mViewFilterList != null)
				setViewFiltersList(-1, data.mViewFilterList);
		}
	}
	
	public void saveViewFiltersInfo()
	{
		VFDataCountry data = new VFDataCountry();
		
		data.mViewFilterOptionsHolder = mViewFilterOptionsHolder;
		// Pairs with loadViewFiltersInfo, which stores this list back under category id -1.
		data.mViewFilterList = mCategoriesFiltersInfo.getLastAddedFilters();
		
		if (mSearchMode)
			new AppDataManager().saveSearchSettings(data, KangurSystem.GetSessionManager().getCountryCode());
		else
			new AppDataManager().saveListingSettings(data, KangurSystem.GetSessionManager().getCountryCode());
	}
	
	public void setViewFilterOptionsHolder(ViewFilterOptionsHolder viewFilterOptionsHolder)
	{
		mViewFilterOptionsHolder = viewFilterOptionsHolder;
	}
}
