/*
 * Wraps a SearchFiltersList for the session's country code, loaded as soon as it is constructed,
 * and exposes it, forwards observer registration and releases it in deinit.
 */
package mdis.kangur.filter.search.list;

import mdis.bidsystem2.filter.search.ISearchFiltersObserver;
import mdis.bidsystem2.filter.search.SearchFiltersList;
import mdis.kangur.kern.KangurSystem;

public class SearchFiltersListData implements ISearchFiltersListData
{
	private SearchFiltersList mFiltersList;

	public SearchFiltersListData() 
	{
		// Requires KangurSystem to be initialised already, because the context and session manager
		// are read here.
		mFiltersList = new SearchFiltersList(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode(), true);
		mFiltersList.load();
	}
	
	public SearchFiltersList getSearchFiltersList() 
	{
		return mFiltersList;
	} 
	
	public void registerObserver(ISearchFiltersObserver observer) 
	{
		mFiltersList.registerObserver(observer);
	} 
	
	public void deinit() 
	{
		mFiltersList.deinit();
	}
}
