/*
 * Per-category access to search results and their load states, with observer registration and
 * commands to retry, refresh or unload the data of one category.
 */
package mdis.kangur.search3;

import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.auctiondata.DataState;

public interface IAuctionsListDataManager {
	
	void registerObserver(IAuctionsListDataObserver o);
	void unregisterObserver(IAuctionsListDataObserver o);
	
	IAuctionsListData getAuctionsListData(Integer categoryId);
	SearchQueryInfo getSearchQueryInfo();
	SearchOptions getSearchOptions();
	DataState getDataState(Integer categoryId);
	DataState getDataUpdateState(Integer categoryId);
	void retryLoad(Integer categoryId);
	void updateData(Integer categoryId);
	void unloadData(Integer categoryId);
	
}
