/*
 * Drives category search and the auction list together from one SearchQueryInfo. init hooks both
 * managers to their holders and the activity, passing this object along to the category manager;
 * setSearchRequest then stores the query and hands it to both. The option setters change the
 * stored query in place, and update or showAuctionsList pass it on again. Every method that reads
 * mQueryInfo needs setSearchRequest to have run first, as the field starts null.
 */
package mdis.kangur.search3;

import android.support.v4.app.FragmentActivity;

import mdis.bidsystem2.options.SearchOptions;
import mdis.bidsystem2.options.SearchSortOptions;
import mdis.kangur.category2.search.CategorySearchDataManager;
import mdis.kangur.category2.search.ICategorySearchDataHolder;

public class SearchManager2 implements ISearchManager
{
	protected AuctionsListDataManager mAuctionsManager = new AuctionsListDataManager();
	protected CategorySearchDataManager mCategoryManager = new CategorySearchDataManager();
	protected SearchQueryInfo mQueryInfo;
	
	public void init(IAuctionsListDataHolder auctionHolder, ICategorySearchDataHolder catHolder, FragmentActivity activity, Boolean bResume)
	{
		mCategoryManager.init(catHolder, activity,this, bResume);
		mAuctionsManager.init(auctionHolder, activity);
	}
	
	public void setSearchRequest(SearchQueryInfo queryInfo)
	{
		mQueryInfo = queryInfo;
		mCategoryManager.setSearchRequest(mQueryInfo);
		mAuctionsManager.setSearchRequest(mQueryInfo);
	}
	
	/**
	 * Re-sends the stored query to both managers, for use after the option setters have changed it
	 * in place.
	 */
	public void update()
	{
		mCategoryManager.setSearchRequest(mQueryInfo);
		mAuctionsManager.setSearchRequest(mQueryInfo);
	}
	
	public void setSearchOptions(SearchOptions searchOptions)
	{
		mQueryInfo.setSearchOptions(searchOptions);
	}
	
	/**
	 * Resolves to the SearchSortOptions overload of setSearchOptions, so this replaces the sort
	 * options, not the search options.
	 */
	public void setSearchSortOptions(SearchSortOptions searchSortOptions)
	{
		mQueryInfo.setSearchOptions(searchSortOptions);
	}
	
	public String getQuery()
	{
		return mQueryInfo.getQueryString();
	}
	
	public void show(String catPath)
	{
		mCategoryManager.showCategory(mQueryInfo.getCategory(), catPath);
	}
	
	public AuctionsListDataManager getAuctionsListDataManager()
	{
		return mAuctionsManager;
	}
	
	public CategorySearchDataManager getCategorySearchDataManager()
	{
		return mCategoryManager;
	}

	@Override
	public void showAuctionsList(Integer catId, Integer fromCatId, Boolean bRemoveLastFragment, String catPath)
	{
		// Pushes the current query again before searching, so the list uses any options set since
		// the last request.
		mAuctionsManager.setSearchRequest(mQueryInfo);
		mAuctionsManager.search(bRemoveLastFragment, catId, fromCatId, catPath);
	}
	
	public void deinit() 
	{
		mAuctionsManager.deinit();
		mCategoryManager.deinit();
	}

}
