/*
 * Access to a category check: its current category data, its load and update states, a refresh
 * trigger, and observer registration through a shared ObserversManager.
 */
package mdis.kangur.filter.check;

import mdis.kangur.auctiondata.DataState;
import mdis.kangur.listing.category.ICategoryListingData;

public interface ICategoryCheckDataManager 
{
	public ICategoryListingData getCategoryData();
	public DataState getDataState();
	public DataState getDataUpdateState();
	public void update();
	public void registerObserver(ICategoryCheckDataObserver iObserver);
	public void unregisterObserver(ICategoryCheckDataObserver iObserver);
	public ObserversManager getObserversManager();

}
