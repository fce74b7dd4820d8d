/*
 * Coordinates a listing screen's three data managers around one shared CategoryQueryInfo. The
 * constructor creates the auctions, category and view filters managers. init wires them, handing
 * the filters manager and this object to the other two. setSearchRequest then stores the query and
 * passes the same object to the category and auction managers. Updates, navigation to auction
 * lists and filter screens, mode switches, and save and restore all route through here. The query
 * setters change the stored query in place, so setSearchRequest must come before them.
 */
package mdis.kangur.listing;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.listing.category.CategoryListingDataManager;
import mdis.kangur.listing.category.ICategoryListingDataHolder;
import mdis.kangur.viewfilter.IViewFiltersDataHolder;
import mdis.kangur.viewfilter.ViewFiltersDataManager;

public class ListingManager implements IListingManager
{
	//own info
	protected CategoryQueryInfo mQueryInfo;
	//registered sections
	protected AuctionsListingDataManager mAuctionsManager;
	protected CategoryListingDataManager mCategoryManager;
	protected ViewFiltersDataManager mViewFiltersManager;

	public ListingManager()
	{
		this.mAuctionsManager = new AuctionsListingDataManager();
		this.mCategoryManager = new CategoryListingDataManager();
		this.mViewFiltersManager = new ViewFiltersDataManager();
	}
	
	/**
	 * The filters manager is initialised first, with id 0, and is then handed to both other
	 * managers along with this object.
	 */
	public void init(IAuctionsListingDataHolder auctionHolder, ICategoryListingDataHolder catHolder,IViewFiltersDataHolder attrHolder,
			FragmentActivity activity, Boolean bResume)
	{
		this.mViewFiltersManager.init(0, activity ,attrHolder);
		this.mCategoryManager.init(catHolder, activity,  this, bResume, this.mViewFiltersManager);
		this.mAuctionsManager.init(auctionHolder, activity, this.mViewFiltersManager, this);
		
	}
	public void setSearchRequest(CategoryQueryInfo queryInfo)
	{
		mQueryInfo = queryInfo;
		this.mCategoryManager.setListingRequest(mQueryInfo);
		this.mAuctionsManager.setSearchRequest(mQueryInfo);

	}
	/**
	 * Re-sends the stored query to both managers without replacing it.
	 */
	public void update()
	{
		this.mCategoryManager.setListingRequest(mQueryInfo);
		//search request
		this.mAuctionsManager.setSearchRequest(mQueryInfo);
	}
	/**
	 * Marks only this category for reloading, in both the category and the auction manager.
	 */
	public void update(Integer catId)
	{
		//przekaz zadanie markForUpdate
		this.mCategoryManager.markForUpdate(catId);
		this.mAuctionsManager.markForUpdate(catId);
		
	}
	/**
	 * Changes the stored query object itself; mQueryInfo must first have been set by
	 * setSearchRequest.
	 */
	public void setSearchOptions(ViewOptions searchOptions)
	{
		this.mQueryInfo.setViewOptions(searchOptions);
	}

	public void setSearchSortOptions(ViewSortOptions searchSortOptions)
	{
		this.mQueryInfo.setViewSortOptions(searchSortOptions);
	}
	
	public void setAttributeValuesList(AttributeValuesList mAttributeValuesList)
	{
		this.mQueryInfo.setAttributeValuesList(mAttributeValuesList);
	}
	
	/**
	 * Only the filters manager's state is restored or saved here; the query and the other two
	 * managers are left out.
	 */
	public void restore(Bundle savedInstanceState)
	{
		this.mViewFiltersManager.restore(savedInstanceState);
		
	}

	public void save(Bundle outState)
	{
		this.mViewFiltersManager.save(outState);
	}

	public String getQuery()
	{
		return null;
	}

	/**
	 * Shows the query's category with the given search text and an empty parents list.
	 */
	public void show(String strSearchString)
	{
		this.mCategoryManager.showCategory(mQueryInfo.getCategory(),strSearchString,new CategoriesList());
	}
	public AuctionsListingDataManager getAuctionsListDataManager()
	{
		return this.mAuctionsManager;
	}
	
	public CategoryListingDataManager getCategorySearchDataManager()
	{
		return this.mCategoryManager;
	}

	public ViewFiltersDataManager getViewFiltersDataManager()
	{
		return this.mViewFiltersManager;
	}
	
	/**
	 * The stored query is passed again before show, so the auction list is built from its current
	 * values.
	 */
	@Override
	public void showAuctionsList(Integer catid, Integer fromCatId, Boolean bRemoveLastFragment, String catPath, CategoriesList parentsList)
	{
		mAuctionsManager.setSearchRequest(mQueryInfo);
        mAuctionsManager.show(bRemoveLastFragment, catid, fromCatId, catPath, parentsList);
	}

	/**
	 * Tears down in the reverse order of init: auctions, then category, then filters.
	 */
	public void deinit()
	{
		this.mAuctionsManager.deinit();
		this.mCategoryManager.deinit();
		this.mViewFiltersManager.deinit();
	}
	
	/**
	 * An auction manager id of -1 means no auction list is current, and the category manager's id
	 * is used instead. Example: auctions -1 and category 12 gives 12; auctions 7 gives 7.
	 */
	@Override
	public Integer getCurrentId()
	{
		
		return this.mAuctionsManager.getCurrentId()!=-1?this.mAuctionsManager.getCurrentId(): this.mCategoryManager.getCurrentId();
	}

	/**
	 * Existing category filter data for this id is marked not changed before the screen opens;
	 * with no data the screen opens directly.
	 */
	@Override
	public void showParameters(Integer catId, String catPath)
	{
		if (this.mViewFiltersManager.isViewFiltersData(catId))
		{
			this.mViewFiltersManager.getCategoryViewFiltersData(catId).setNotChanged();
		}
		
		this.mViewFiltersManager.showViewFilters(catId,catPath);
		
	}

	/**
	 * Resets the category filter data held for catId.
	 */
	@Override
	public void resetParameters(Integer catId)
	{
        this.mViewFiltersManager.getCategoryViewFiltersData(catId).reset();		
	}

	public CategoryQueryInfo getCategoryQueryInfo()
	{
		return mQueryInfo;
	}

	/**
	 * Uses the isViewFiltersData check before marking the country filter data not changed.
	 */
	@Override
	public void showCountryFilters(Integer catId, String catPath)
	{
		if (this.mViewFiltersManager.isViewFiltersData(catId))
		{
			this.mViewFiltersManager.getCountryViewFiltersData(catId).setNotChanged();
		}
		
		this.mViewFiltersManager.showCountryViewFilters(catId,catPath);
		
	}

	/**
	 * True exactly when the auction manager's current id is not -1, the same test getCurrentId
	 * uses.
	 */
	public Boolean isAuctionListOnTop()
	{
		return this.mAuctionsManager.getCurrentId()!=-1?true:false;
	}

	/**
	 * Search mode goes to the filters and category managers but is read back only from the filters
	 * manager; user mode works the same way.
	 */
	@Override
	public void setSearchMode(Boolean serchMode)
	{
		this.mViewFiltersManager.setSearchMode(serchMode);
		this.mCategoryManager.setSearchMode(serchMode);
	}

	@Override
	public Boolean isSearchMode()
	{
		return this.mViewFiltersManager.isSearchMode();
	}

	@Override
	public void setUserMode(Boolean userMode)
	{
		this.mViewFiltersManager.setUserMode(userMode);
		this.mCategoryManager.setUserMode(userMode);
	}

	@Override
	public Boolean isUserMode()
	{
		return this.mViewFiltersManager.isUserMode();
	}
	
	/**
	 * Saves the filters manager without a bundle, unlike save(Bundle).
	 */
	public void save()
	{
		this.mViewFiltersManager.save();
	}
}
