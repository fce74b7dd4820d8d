/*
 * Refreshes the stored result counts of every saved category filter and every saved search filter.
 * Each method loads the filters with a reduced projection and sends one auction query per filter
 * through BidSystem. On success it copies the request's total match count into the filter and
 * writes only UpdateTime and Count back through the matching manager. The two methods differ only
 * in the filter types they use and in that search filters send their search text while category
 * filters send none.
 */
package mdis.bidsystem2.filter.update;

import android.content.Context;

import java.util.Vector;

import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersList;
import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersList;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.viewfilter.ViewFiltersList;

public class FiltersUpdateManager
	{
	/**
	 * Runs one request per filter in list order; a filter whose request does not return
	 * StateCode.OK keeps its previous count.
	 */
	public static void updateCategoryFilters(Context context, Integer countryCode, BidSystem bidSystem)
		{
		CategoryFiltersManager mManager = new CategoryFiltersManager(context, countryCode);
		CategoryFiltersList mFiltersList = new CategoryFiltersList(context, countryCode, false);
		CategoryFilter filter;
		CategoryRequest request;
		// Only the columns named by getProjectionForListUpdate are loaded, so fields outside that
		// projection are not filled on these objects.
		mFiltersList.loadByProjection(CategoryFiltersList.getProjectionForListUpdate());
		
		for(int i=0; i<mFiltersList.size(); i++)
			{
			filter = mFiltersList.getCategoryFilter(i);
		    request = new CategoryRequest();
	    	request.setId(filter.getCatId());
	    	request.setViewSortOptions(filter.getSortOptions());
	    	request.setUserId(filter.getUserId());
	    	request.setSearchString(null);
	    	// Limit 1 and offset 0 ask for a single item. Only the total count that the call sets
	    	// on the request is used, and the vector and view filters list passed below are
	    	// discarded.
	    	request.setSearchLimit(1);
	    	request.setSearchOffset(0);
	    	request.setSmallImage(false);
	    	
	    	request.setCountry(filter.getCountry());
	    	
			// Country view filter options and attribute options are added only when present;
			// otherwise the request keeps its defaults for them.
			if(filter.getViewOptions() != null && filter.getViewOptions().getViewFilterOptionsList() != null)
				request.setCountryViewFilterOptionsList(filter.getViewOptions().getViewFilterOptionsList());
			
			if(filter.getAttributes() != null)
				request.setCategoryViewFilterOptionsList(filter.getAttributes().mFilterOptionsList);

			StateCode stateCode = bidSystem.getCategoryAuctions(request, null, new Vector<>(), new ViewFiltersList());
			
			if (stateCode == StateCode.OK)
			    {
			    filter.setCount(request.getSearchMaxCount());
			    mManager.updateFilterResults(filter);
				}
			}
		
		mFiltersList.deinit();
		}

	public static void updateSearchFilters(Context context, Integer countryCode, BidSystem bidSystem)
		{
		SearchFiltersManager mManager = new SearchFiltersManager(context, countryCode);
		SearchFiltersList mFiltersList = new SearchFiltersList(context, countryCode, false);
		SearchFilter filter;
		CategoryRequest request;
		mFiltersList.loadByProjection(SearchFiltersList.getProjectionForListUpdate());
		
		for(int i=0; i<mFiltersList.size(); i++)
			{
			filter = mFiltersList.getSearchFilter(i);
		    request = new CategoryRequest();
	    	request.setId(filter.getCatId());
	    	request.setViewSortOptions(filter.getSortOptions());
	    	request.setUserId(filter.getUserId());
	    	// Unlike the category case, the saved search text is sent, so the count reflects the
	    	// saved text search.
	    	request.setSearchString(filter.getSearchText());
	    	request.setSearchLimit(1);
	    	request.setSearchOffset(0);
	    	request.setSmallImage(false);
	    	
	    	request.setCountry(filter.getCountry());
	    	
			if(filter.getViewOptions() != null && filter.getViewOptions().getViewFilterOptionsList() != null)
				request.setCountryViewFilterOptionsList(filter.getViewOptions().getViewFilterOptionsList());
			
			if(filter.getAttributes() != null)
				request.setCategoryViewFilterOptionsList(filter.getAttributes().mFilterOptionsList);

			StateCode stateCode = bidSystem.getCategoryAuctions(request, null, new Vector<>(), new ViewFiltersList());
			
			if (stateCode == StateCode.OK)
			    {
			    filter.setCount(request.getSearchMaxCount());
			    mManager.updateFilterResults(filter);
				}
			}
		
		mFiltersList.deinit();
		}
	}
