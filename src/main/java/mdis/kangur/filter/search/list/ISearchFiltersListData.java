/*
 * Read access to the list of saved search filters that the list screen displays.
 */
package mdis.kangur.filter.search.list;

import mdis.bidsystem2.filter.search.SearchFiltersList;

public interface ISearchFiltersListData 
{
	public SearchFiltersList getSearchFiltersList();
}
