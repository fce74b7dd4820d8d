/*
 * Ties the search screens to per-category result data. setSearchRequest stores the query and
 * starts a search in AuctionsListsData. search and searchForSelect swap a new fragment into the
 * category_list_fragment container. The remaining methods take a category id and hand the call to
 * the matching entry in AuctionsListsData. init must run before either search method because they
 * need mActivity, and setSearchRequest must run before getSearchOptions or getSearchQueryInfo
 * return anything.
 */
package mdis.kangur.search3;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.bidsystem2.options.SearchOptions;
import mdis.kangur.R;
import mdis.kangur.auctiondata.DataState;

public class AuctionsListDataManager implements
		IAuctionsListDataManager,
		IAuctionsListDataManager2 {

	// internal
	private AuctionsListObserversManager mObserversManager;
	private FragmentActivity mActivity;
	private SearchQueryInfo mQueryInfo;
	
	private AuctionsListsData mAuctionsListsData; 
	/**
	 * The observers manager is shared by every fragment that registers here. AuctionsListsData is
	 * given this manager when it is constructed.
	 */
	public AuctionsListDataManager(){
		mObserversManager = new AuctionsListObserversManager();
		mAuctionsListsData = new AuctionsListsData(this);
	}
    
    /**
     * Only the activity is kept; dataHolder is not stored.
     */
    public void init(IAuctionsListDataHolder dataHolder, FragmentActivity activity){
		mActivity = activity;    	
    }
    
    public void setSearchRequest(SearchQueryInfo queryInfo){
    	mQueryInfo = queryInfo;
    	mAuctionsListsData.search(mQueryInfo);
    }
    
	/**
	 * Shows an AuctionsListFragment for catId, optionally popping the current back-stack entry
	 * first so the new list replaces it in history.
	 */
	public void search(Boolean bRemoveLastFragment, Integer catId, Integer fromCatId, String catPath){
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

        if(bRemoveLastFragment){
        	// popBackStack is queued rather than run at once, so the count read further down may
        	// still include the entry being popped.
        	fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();

        AuctionsListFragment fragment ;
        fragment = AuctionsListFragment.newInstance(catId, catPath);
        
        fragmentTransaction .replace(R.id.category_list_fragment, fragment);

        // The transaction goes on the back stack when history is non-empty or when navigating from
        // category 0. For example, a first move away from category 0 is recorded, but a first move
        // away from category 7 is not, so Back leaves the screen.
        if ((fragmentManager.getBackStackEntryCount() != 0) || fromCatId == 0){
            fragmentTransaction .addToBackStack(null);
        }

        fragmentTransaction .commit();
	}

	
	/**
	 * Same flow as search, but it shows a SelectSearchImageFragment instead of a result list.
	 */
	public void searchForSelect(Boolean bRemoveLastFragment, Integer catId, Integer fromCatId, String catPath){
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

        if(bRemoveLastFragment){
        	fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();

        SelectSearchImageFragment fragment ;
        fragment = SelectSearchImageFragment.newInstance(catId, catPath);
        
        fragmentTransaction .replace(R.id.category_list_fragment, fragment);

        if ((fragmentManager.getBackStackEntryCount() != 0) || fromCatId == 0){
            fragmentTransaction .addToBackStack(null);
        }

        fragmentTransaction .commit();
	}
	

	@Override
	public void updateData(Integer Id){
		// Asks the data entry for Id to load or refresh; fragments call this when they find their
		// category still NOT_INITED.
		mAuctionsListsData.getCategoryData(Id).update();
	}
	
	/******************************************
	 * IAuctionsListDataManager Implementation
	 ******************************************/
	
	public void deinit() {
		
	}
	
	@Override
	public AuctionsListObserversManager getObserversManager() {
		return mObserversManager;
	}
	
	@Override
	public void registerObserver(IAuctionsListDataObserver observer) {
		mObserversManager.addObserver(observer);
	}

	@Override
	public void unregisterObserver(IAuctionsListDataObserver observer) {
		mObserversManager.removeObserver(observer);
	}

	@Override
	public DataState getDataState(Integer Id) {
		return mAuctionsListsData.getCategoryData(Id).getDataState();
	}

	@Override
	public DataState getDataUpdateState(Integer Id) {
		return mAuctionsListsData.getCategoryData(Id).getDataUpdateState();
	}
	
	@Override
	public IAuctionsListData getAuctionsListData(Integer Id) {
		return mAuctionsListsData.getCategoryData(Id).getAuctionsListData();
	}
	
	@Override
	public void retryLoad(Integer Id){
		mAuctionsListsData.getCategoryData(Id).retryLoad();
	}
	
	@Override
	public void unloadData(Integer Id){
		// The entry is deinitialised before it is dropped, so its resources are released while it
		// can still be reached by Id.
		mAuctionsListsData.getCategoryData(Id).deinit();
		mAuctionsListsData.removeCategoryData(Id);
	}
	
	@Override
	public SearchOptions getSearchOptions(){
		return mQueryInfo.getSearchOptions();
	}

	@Override
	public SearchQueryInfo getSearchQueryInfo() {
		return mQueryInfo;
	}
}
