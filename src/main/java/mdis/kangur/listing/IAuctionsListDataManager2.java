/*
 * Gives a loader its two collaborators: the observers manager for notifications and the filters
 * manager.
 */
package mdis.kangur.listing;

import mdis.kangur.viewfilter.IViewFiltersDataManager;

public interface IAuctionsListDataManager2
{
	public AuctionsListingObserversManager getObserversManager();
	public IViewFiltersDataManager getViewFiltersDataManager();
}
