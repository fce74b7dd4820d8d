/*
 * Android activity that builds a SearchQueryInfo from its launching intent and hands it to
 * SearchManager2, which shows the lists. A saved-filter id supplies the category, path and text.
 * Otherwise the category and seller come from the APP_DATA bundle of the search intent, and the
 * query comes from the typed text. A query that parses to an auction id opens that auction
 * instead. The option dialogs and mQueryInfo are kept in step, saved across recreation and pushed
 * to the manager when options change, and onDestroy deinits the manager.
 */
package mdis.kangur.search3;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.bidsystem2.kern.AuctionUtils;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.category2.search.ICategorySearchDataHolder;
import mdis.kangur.category2.search.ICategorySearchDataManager;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.ISearchOptionsChangedListener;
import mdis.kangur.options.SearchOptionsDialog;
import mdis.kangur.options.SearchSortOptionsDialog;
import mdis.kangur.ui.NewAuctionActivity;

public class NewSearchActivity
	extends ActionBarActivity2 
	implements IAuctionsListDataHolder
			, ICategorySearchDataHolder
			, ISearchOptionsChangedListener 
			{

	protected AdView mAdView;
	protected Menu mMenu;

	private SearchOptionsDialog mSearchOptionsDlg;
	private SearchSortOptionsDialog mSearchSortOptionsDlg;

	/**
	 * Constructed with the activity, but used only after init in onCreate.
	 */
	private SearchManager2 mSearchManager = new SearchManager2(); 
	private SearchViewHelper mSearchViewHelper;

	/**
	 * Current query: it is replaced by the saved copy on restore and is stored by
	 * onSaveInstanceState.
	 */
	private SearchQueryInfo mQueryInfo = new SearchQueryInfo();
	/**
	 * The zero and empty defaults stay in place when the intent carries no APP_DATA bundle.
	 */
	private Integer mCategoryId = 0;
	private Integer mUserId = 0; 
	private String mUserLogin = ""; 
	private String mCategoryPath = "";
	/**
	 * -1 means the activity was not opened from a saved search filter; any other value is the id
	 * of the filter to load.
	 */
	private Long mSearchFilterId = -1L; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first because the filter branch below reads KangurSystem's context and session
		// manager.
		this.initBidSystem();
		mSearchOptionsDlg = new SearchOptionsDialog(this);
		mSearchSortOptionsDlg = new SearchSortOptionsDialog(this);
		String query = "";
		mSearchViewHelper = SearchViewHelper.createInstance(this);
		
		// Get the intent, verify the action and get the query
		Intent intent = getIntent();
		KangurSystem.track("NewSearchableActivity");
		
		// The -1 default sends an intent without this extra down the search-intent branch.
		mSearchFilterId  = intent.getLongExtra("mSearchFilterId", -1L);
		
		 if(mSearchFilterId != -1L){
			 SearchFiltersManager mManager = new SearchFiltersManager(KangurSystem.getContext(), 
					 													KangurSystem.GetSessionManager().getCountryCode());

			 SearchFilter filter = mManager.getFilter(mSearchFilterId);
			 mCategoryId = filter.getCatId();
			 mCategoryPath = filter.getCategoryPath();
			 // A filter search is never tied to a seller, so the user id and login are reset.
			 mUserId = 0; 
			 mUserLogin = ""; 
			 mQueryInfo.setCategory(mCategoryId);
			 mQueryInfo.setUserId(mUserId);
			 mQueryInfo.setUserName(mUserLogin);
			 mQueryInfo.setQueryString(filter.getSearchText());
			 // Here the dialogs take their values from the query, which is the reverse of the
			 // other branch, where the query takes them from the dialogs.
			 mSearchOptionsDlg.setSearchOptions(mQueryInfo.getSearchOptions());
			 mSearchSortOptionsDlg.setSearchSortOptions(mQueryInfo.getSearchSortOptions());
		 } else {
			 // Bundle.getString returns null for a missing key, so the path and login can end up
			 // null here.
			 if(intent.getBundleExtra(SearchManager.APP_DATA) != null){
				mCategoryId = intent.getBundleExtra(SearchManager.APP_DATA).getInt("mCategoryId", 0);     
				mCategoryPath = intent.getBundleExtra(SearchManager.APP_DATA).getString("mCategoryPath");
				mUserId = intent.getBundleExtra(SearchManager.APP_DATA).getInt("mSellerId",0); 
				mUserLogin = intent.getBundleExtra(SearchManager.APP_DATA).getString("mSellerName"); 
			 }
			 mQueryInfo.setCategory(mCategoryId);
			 mQueryInfo.setUserId(mUserId);
			 mQueryInfo.setUserName(mUserLogin);
			// Only an ACTION_SEARCH intent carries typed text; on other launches query stays
			// empty, and the search view is updated with an empty string.
			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				query = intent.getStringExtra(SearchManager.QUERY);
				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				        "mdis.kangur.search.KangurSuggestionProvider", 1);
				// The query is recorded in recent suggestions before any other check, so
				// auction-id queries are saved too.
				suggestions.saveRecentQuery(query, null);
				mQueryInfo.setQueryString(query);
				
				// A nonzero id means the query names an auction: that auction opens and this
				// activity finishes without setting up lists, but super.onCreate must still run,
				// because Android requires it on every onCreate path.
				Long searchAuctionId = AuctionUtils.getAuctionIdFromString(query);
				if(searchAuctionId.longValue() != 0){
					showAuctionById(searchAuctionId);
					finish();
					super.onCreate(savedInstanceState);
					return;
				}
			}
			mQueryInfo.setSearchOptions(mSearchOptionsDlg.getSearchOptions());
			mQueryInfo.setSearchOptions(mSearchSortOptionsDlg.getSearchSortOptions()); 
		 }

		// The last argument tells the manager whether the activity is being recreated from saved
		// state.
		mSearchManager.init(this, this, this, savedInstanceState != null);
		if(savedInstanceState != null){
			// On restore, the saved query replaces the one just built from the intent and the
			// dialogs are reloaded from it, so options chosen before recreation survive.
			mQueryInfo = (SearchQueryInfo)savedInstanceState.getSerializable("QueryInfo");
			mSearchOptionsDlg.setSearchOptions(mQueryInfo.getSearchOptions());
			mSearchSortOptionsDlg.setSearchSortOptions(mQueryInfo.getSearchSortOptions());
		};
		mSearchManager.setSearchRequest(mQueryInfo);
		updateSearchView(query);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_select);
		// Only a fresh start picks a first screen here; a restored activity shows none from this
		// method.
		if (savedInstanceState == null) {
			 if(mSearchFilterId != -1L){
				 // With the direct flag, a filter opens its auctions list at once and the last
				 // fragment is removed; without it, show is called with the filter's category
				 // path.
				 if(getIntent().getBooleanExtra("mSearchFilterListDirect", false) == true)
					 mSearchManager.showAuctionsList(mCategoryId, -1, true, mCategoryPath);
				 else 
					 mSearchManager.show(mCategoryPath);
			 }
			 else mSearchManager.show(mCategoryPath);
		}
		
		
	}
	
	
	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery,
		Bundle appSearchData, boolean globalSearch) {
		// Every call reopens the search box with the manager's current query, whatever initial
		// query was passed, and drops the caller's app data.
		super.startSearch(mSearchManager.getQuery(), selectInitialQuery, null, globalSearch);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {  
		// A search while the activity is running keeps the current category, seller and options,
		// and replaces only the query text.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
	        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
	                "mdis.kangur.search.KangurSuggestionProvider", 1);
	        suggestions.saveRecentQuery(query, null);
	
	        Long searchAuctionId = AuctionUtils.getAuctionIdFromString(query);
			// Unlike in onCreate, an auction-id query opens that auction but leaves this activity
			// and its query unchanged.
			if(searchAuctionId.longValue() != 0){
				showAuctionById(searchAuctionId);
				return;
			}

			mQueryInfo.setQueryString(query);
			mSearchManager.setSearchRequest(mQueryInfo);
			updateSearchView(query);
		}
		
		super.onNewIntent(intent);
	}

	


	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The whole query, options included, is saved under the key that onCreate reads back.
		outState.putSerializable("QueryInfo", mQueryInfo);
		super.onSaveInstanceState(outState);
	}



	private void updateSearchView(String query) { 
		mSearchViewHelper.updateQuery(query);
	}
	
	public void initActivity(Intent intent, Bundle savedInstanceState) {
		// Get extras from the launching Intent
		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		setResult(RESULT_CANCELED);
	 }

	

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mMenu = menu;
		getMenuInflater().inflate(R.menu.new_search_menu, menu);
		mSearchViewHelper.init(menu, this);
		return super.onCreateOptionsMenu(menu);
	}


	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {

			// The superclass sees every item first, and the method returns false whichever item
			// matched.
			super.onOptionsItemSelected(item);
		    // onSearchRequested leads to startSearch above, so the search box opens with the
		    // manager's current query.
		    if (item.getItemId() == R.id.id_item_search) {
		    	onSearchRequested();
		    } else
		    if (item.getItemId() == R.id.id_viewsetting) {
		    	mSearchSortOptionsDlg.show(this);
		    } else
		    if (item.getItemId() == R.id.id_item_search_options) {
		    	mSearchOptionsDlg.show(this);
		    }
		    return false;
	   }	

	 
	public void initBidSystem() {
		 KangurSystem.init(getApplicationContext());
		 KangurSystem.setActivityContext(this);
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
			// Registers this activity again as KangurSystem's activity context on every resume;
			// the list data shows its toasts through that context.
			initBidSystem();
		}

	@Override
	protected void onDestroy() {
		mSearchManager.deinit();
		super.onDestroy();
	}
	
	public void showProgressIndicator(Boolean bShow) {
		return;
	} 
	
	@Override
	public IAuctionsListDataManager getAuctionsListDataManager() {
		return mSearchManager.getAuctionsListDataManager();
	}


	@Override
	public ICategorySearchDataManager getCategoriesDataManager() {
		return mSearchManager.getCategorySearchDataManager();
	}


	@Override
	public void onSearchOptionsChanged() {
		// Listener callback: both dialogs' option sets are copied into the manager and into
		// mQueryInfo, the copy that onSaveInstanceState stores, and then the manager is asked to
		// update.
		mSearchManager.setSearchOptions(mSearchOptionsDlg.getSearchOptions());
		mSearchManager.setSearchSortOptions(mSearchSortOptionsDlg.getSearchSortOptions());
		mQueryInfo.setSearchOptions(mSearchOptionsDlg.getSearchOptions());
		mQueryInfo.setSearchOptions(mSearchSortOptionsDlg.getSearchSortOptions());
		mSearchManager.update();
	}


	@Override
	public void onAuctionsListShown(Integer categoryId) {
	}


	@Override
	public void onCategoryListShown(Integer categoryId) {
	}

	/**
	 * Starts NewAuctionActivity in its search-by-id mode, with the id and the SEARCH list type
	 * passed as extras.
	 */
	private void showAuctionById(Long auctionId){
		Intent intent = new Intent(this, NewAuctionActivity.class);
		intent.setAction("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID");
		intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", auctionId);
		intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.SEARCH.toString());
		startActivityForResult(intent,0);
	}

	@Override
	public void searchOptionsRequest() {
		// Opens the same options dialog that the menu item opens.
		mSearchOptionsDlg.show(this);
	}
	

	@Override
	public void onAuctionImageSelected(Bitmap bitmap){
		
	}
	
	@Override
	public void onAuctionImageCancel(){
		
	}
	
}
