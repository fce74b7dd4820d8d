/*
 * Owns the favourite sellers and favourite categories lists. Each list has a data state and a
 * separate update state. The manager starts reloads and notifies registered observers, which read
 * the getters after each callback.
 */
package mdis.kangur.favorit;

import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.kangur.auctiondata.DataState;

public interface IFavoritDataManager 
{
	public FavoritSellersList getFavoritSellersList();
	public DataState getFavoritSellersListDataState();
	public void updateFavoritSellersList();
	public DataState getFavoritSellersListDataUpdateState();
	
	public FavoritCategoriesInfoList getCategoriesList();
	public DataState getCategoriesListDataState();
	public void updateCategoriesList();
	public DataState getCategoriesListDataUpdateState();
	
	public void registerObserver(IFavoritDataObserver iObserver);
	public void unregisterObserver(IFavoritDataObserver iObserver);
}
