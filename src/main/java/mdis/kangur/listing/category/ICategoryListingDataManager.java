/*
 * Holds category listing data keyed by category id, with a separate load state for each id, and
 * notifies the observers registered with it. The fragment reads getCategoryDataUpdateState, starts
 * loads with updateCategoryData and calls removeCategory when it is destroyed. isFirstLevel and
 * the search and user modes decide whether the show-all row appears, and selections arrive through
 * onCategorySelect.
 */
package mdis.kangur.listing.category;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.viewfilter.IViewFiltersDataManager;

public interface ICategoryListingDataManager {
	public void registerObserver(ICategoryListingDataObserver observer);

	public void unregisterObserver(ICategoryListingDataObserver observer);

	public ICategoryListingData getCategorySearchData(Integer catId);

	public DataState getCategoryDataState(Integer catId);

	public DataState getCategoryDataUpdateState(Integer catId);

	public Integer getCurrentId();

	public IViewFiltersDataManager getViewFiltersDataManager();

	public ViewOptions getViewOptions();

	public void updateCategoryData(Integer catId);

	public Boolean isSearchMode();
	public Boolean isUserMode();

	public void onCategorySelect(Integer catId, String catPath,
			CategoriesList parentsList);

	public void onLastLevelReached(Integer catId, String catPath,
			CategoriesList parentsList);

	public void onAuctionsListRequest(Integer catId, Integer userId,
			String searchString, CategoriesList parents);

	public Boolean isFirstLevel();

	public void removeCategory(Integer catId);

	public void setSearchMode(Boolean searchMode);

	void setUserMode(Boolean userMode);
}
