/*
 * Acts as a facade over per-category auction listing data and the fragment screens that show it.
 * init supplies the activity, view filter manager and listing manager. setSearchRequest stores the
 * query and starts a search through AuctionsListsData. The per-id methods look up that category's
 * loader and forward the call to it. show and showForSelect swap a fragment into the category list
 * container. Observers are kept in a separate manager that callers can also reach directly.
 */
package mdis.kangur.listing;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.viewfilter.IViewFiltersDataManager;

public class AuctionsListingDataManager implements 	IAuctionsListingDataManager, 
													IAuctionsListDataManager2 
{
	private IAuctionsListingDataHolder mHolder;
			
	private FragmentActivity mActivity;
	private IViewFiltersDataManager mViewFiltersDataManager;
	private IListingManager mListingManger; 
	private CategoryQueryInfo mQueryInfo;
	
	private AuctionsListingObserversManager mObserversManager;
	private AuctionsListsData mAuctionsListsData;
	
	public AuctionsListingDataManager()
	{
		mObserversManager = new AuctionsListingObserversManager();
		// The lists data receives this manager at construction, before init has set the activity
		// or the collaborators.
		mAuctionsListsData = new AuctionsListsData(this);
	}
	
	/**
	 * Must run before show or showForSelect, since both dereference mActivity.
	 */
	public void init(IAuctionsListingDataHolder dataHolder, 
					 FragmentActivity activity,
					 IViewFiltersDataManager viewFiltersDataManager,
					 IListingManager listingManger)
	{
		mActivity = activity;
		mHolder = dataHolder;
		mViewFiltersDataManager = viewFiltersDataManager;
		mListingManger = listingManger;
	}
	
	public void setSearchRequest(CategoryQueryInfo queryInfo)
	{
		mQueryInfo = queryInfo;
		// The query is kept so that getViewOptions and isSearchMode can read it later; calling
		// those before this would dereference null.
		mAuctionsListsData.search(mQueryInfo);
	}
	
	public void show(Boolean bRemoveLastFragment, Integer catId, Integer fromCatId, String catPath, CategoriesList parentsList)
	{
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
		if (bRemoveLastFragment)
		{
			fragmentManager.popBackStack();
		}

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		AuctionsListingFragment fragment = AuctionsListingFragment.newInstance(catId, catPath, parentsList);
		
		fragmentTransaction.replace(R.id.category_list_fragment, fragment);
		// The replacement goes onto the back stack only when history already exists or when
		// navigating from id 0. For example, with an empty stack and fromCatId 5, the first screen
		// is not recorded, so Back leaves it. A null fromCatId would throw when unboxed for the
		// comparison.
		if (fragmentManager.getBackStackEntryCount() != 0 || fromCatId == 0)
		{
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commit();
	}
	
	public void showForSelect(Boolean bRemoveLastFragment, Integer catId, Integer fromCatId, String catPath)
	{
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
		if (bRemoveLastFragment)
		{
			fragmentManager.popBackStack();
		}

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		SelectCategoryImageFragment fragment = SelectCategoryImageFragment.newInstance(catId, catPath);
		
		fragmentTransaction.replace(R.id.category_list_fragment, fragment);
		if (fragmentManager.getBackStackEntryCount() != 0 || fromCatId == 0)
		{
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commit();
	}
	
	@Override
	public void updateData(Integer Id)
	{
		// Each per-id method dereferences the lookup result directly, so callers must pass an id
		// whose data has been loaded.
		mAuctionsListsData.getCategoryData(Id).update();
	}
	
	public void markForUpdate(Integer Id)
	{
		mAuctionsListsData.getCategoryData(Id).markForUpdate();
	}
	
	public void deinit()
	{
	}
	
	@Override
	public AuctionsListingObserversManager getObserversManager()
	{
		return mObserversManager;
	}
	
	@Override
	public void registerObserver(IAuctionsListingDataObserver observer)
	{
		mObserversManager.addObserver(observer);
	}
	
	@Override
	public void unregisterObserver(IAuctionsListingDataObserver observer)
	{
		mObserversManager.removeObserver(observer);
	}
	
	@Override
	public DataState getDataState(Integer Id)
	{
		return mAuctionsListsData.getCategoryData(Id).getDataState();
	}
	
	@Override
	public DataState getDataUpdateState(Integer Id)
	{
		return mAuctionsListsData.getCategoryData(Id).getDataUpdateState();
	}
	
	@Override
	public IAuctionsListData getAuctionsListData(Integer Id)
	{
		return mAuctionsListsData.getCategoryData(Id).getAuctionsListData();	
	}
	
	@Override
	public void retryLoad(Integer Id)
	{
		mAuctionsListsData.getCategoryData(Id).retryLoad();
	}
	
	@Override
	public void unloadData(Integer Id)
	{
		// The loader is deinitialised before its entry is removed, because it can no longer be
		// looked up by id afterwards.
		mAuctionsListsData.getCategoryData(Id).deinit();
		mAuctionsListsData.removeCategoryData(Id);
	}
	
	@Override
	public Integer getCurrentId()
	{
		return mAuctionsListsData.getCurrentId();
	}
		
	@Override
	public IViewFiltersDataManager getViewFiltersDataManager()
	{
		return mViewFiltersDataManager;
	}
	
	@Override
	public IListingManager getListingManager()
	{
		return mListingManger;
	}

	@Override
	public ViewOptions getViewOptions()
	{
		return mQueryInfo.getViewOptions();
	}
	
	@Override
	public Boolean isSearchMode()
	{
		// Any non-null search string, including an empty one, counts as search mode.
		return mQueryInfo.getSearchString() == null ? false : true;
	}
}
