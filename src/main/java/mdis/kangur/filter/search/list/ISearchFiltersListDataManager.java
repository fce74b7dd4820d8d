/*
 * Contract between the filters list screen and its data source: two state values, access to filter
 * data, observer registration, and save and cancel hooks.
 */
package mdis.kangur.filter.search.list;

import mdis.kangur.auctiondata.DataState;

public interface ISearchFiltersListDataManager 
{
	public void onCancel();
	public void onSaveFilter();
	public DataState getDataState();
	public DataState getDataUpdateState();
	public ISearchFiltersListData getSearchFilterData(); 
	public void registerObserver(ISearchFiltersListDataObserver observer);
	public void unregisterObserver(ISearchFiltersListDataObserver observer);
}
