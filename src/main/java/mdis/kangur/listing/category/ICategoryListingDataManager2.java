/*
 * Gives access to an observers manager and a view-filters manager, and declares paired addTask and
 * removeTask calls.
 */
package mdis.kangur.listing.category;

import mdis.kangur.viewfilter.IViewFiltersDataManager;

public interface ICategoryListingDataManager2 {
	public CategoryListingObserversManager getObserversManager();

	public IViewFiltersDataManager getAttributesDataManager();

	public void removeTask();

	public void addTask();

}
