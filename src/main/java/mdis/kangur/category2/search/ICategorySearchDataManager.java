/*
 * Per-category data service used by the fragment: it loads and drops data by id, reports the
 * data's states, notifies observers and receives navigation requests.
 */
package mdis.kangur.category2.search;

import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.auctiondata.DataState;

public interface ICategorySearchDataManager
{
	void updateCategoryData(Integer catId);
	void removeCategory(Integer catId);
	
	DataState  getCategoryDataState(Integer catId);
	DataState  getCategoryDataUpdateState(Integer catId);
	
	ICategorySearchData getCategorySearchData(Integer catId);
	
	void registerObserver(ICategorySearchDataObserver observer);
	void unregisterObserver(ICategorySearchDataObserver observer);
	
	boolean isFirstLevel();
	
	/**
	 * onCategorySelect descends a level, and onLastLevelReached follows a load that has no further
	 * level.
	 */
	void onCategorySelect(Integer catId, String catPath);
	void onLastLevelReached(Integer catId, String catPath);
	/**
	 * fromCatId is the category the list is opened from. This fragment always passes 0.
	 */
	void onAuctionsListRequest(Integer catId, Integer fromCatId, String catPath);
	
    SearchOptions getSearchOptions();
}
