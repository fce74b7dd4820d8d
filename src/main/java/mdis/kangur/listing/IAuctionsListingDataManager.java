/*
 * Per-category access to auction listing data, keyed by category id: data and update states, list
 * data, unloading, updating, retrying loads and observer registration. It also exposes the current
 * id, view options, search mode, the filters manager and a listing manager.
 */
package mdis.kangur.listing;

import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.viewfilter.IViewFiltersDataManager;

public interface IAuctionsListingDataManager
{
	DataState getDataState(Integer catId);
	DataState getDataUpdateState(Integer catId);
	IAuctionsListData getAuctionsListData(Integer catId);
	void unloadData(Integer catId);
	void updateData(Integer catId);
	void retryLoad(Integer selectedCatMode);
	void registerObserver(IAuctionsListingDataObserver observer);
	void unregisterObserver(IAuctionsListingDataObserver observer);
	ViewOptions getViewOptions();
	Integer getCurrentId();
	IViewFiltersDataManager getViewFiltersDataManager();
	Boolean isSearchMode();
	IListingManager getListingManager();
}
