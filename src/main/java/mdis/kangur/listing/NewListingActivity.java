/*
 * Shows a browsable listing of categories and auctions through a ListingManager, for four ways in:
 * a stored category filter, a stored search filter, a search intent, or a plain category or seller
 * browse. onCreate picks the path from intent extras and builds a CategoryQueryInfo with category,
 * seller, search text and sort options. It then hands the query to the manager, which reports the
 * visible list back through the holder callbacks into mCurrentCategoryId and mCurrentCategoryPath.
 * Those current values feed later searches, the country filter view and saving the view as a
 * filter. State survives recreation through onSaveInstanceState, and view filter settings are
 * written on destroy when mSaveFiltersFlag is set.
 */
package mdis.kangur.listing;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.bidsystem2.kern.AuctionUtils;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.filter.search.editor.SearchFilterActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.category.ICategoryListingDataHolder;
import mdis.kangur.listing.category.ICategoryListingDataManager;
import mdis.kangur.options.IViewOptionsChangedListener;
import mdis.kangur.options.ViewSortOptionsDialog;
import mdis.kangur.search3.SearchViewHelper;
import mdis.kangur.ui.NewAuctionActivity;
import mdis.kangur.viewfilter.IViewFiltersDataHolder;
import mdis.kangur.viewfilter.IViewFiltersDataManager;
import mdis.kangur.viewfilter.manager.VFDataCategory;
import mdis.kangur.viewfilter.manager.VFDataCountry;

public class NewListingActivity extends ActionBarActivity2 implements IAuctionsListingDataHolder, ICategoryListingDataHolder, 
	IViewFiltersDataHolder, IViewOptionsChangedListener{
	
	/**
	 * Owns the category, auction and view filter data managers; most holder methods below simply
	 * delegate to it.
	 */
	protected ListingManager				mListingManager = new ListingManager();
	/**
	 * Current query; serialized under "CategoryQueryInfo" and replaced by the saved copy when the
	 * activity is recreated.
	 */
	private CategoryQueryInfo				mQueryInfo = new CategoryQueryInfo();
	private ViewSortOptionsDialog mViewSortOptionsDlg;
	
	/**
	 * Starting category, seller and path from the intent or a stored filter; the mCurrent fields
	 * below instead follow whatever list the manager last reported as shown.
	 */
	private Integer						mCategoryId = 0;
	private Long   							mUserId = 0L;
	private String							mUserLogin = "";
	private String							mCategoryPath = "";
	private String 							mCurrentCategoryPath = "";
	private Integer 						mCurrentCategoryId = 0;
	
	
	/**
	 * -1 is the getLongExtra default and means no stored filter id was passed.
	 */
	private Long								mCategoryFilterId = -1L;
	private Long								mSearchFilterId = -1L;
	/**
	 * When true, the first display opens the auctions list for mCategoryId directly instead of the
	 * category list.
	 */
	private Boolean							mAuctionsListMode = false;
	
	private SearchViewHelper mSearchViewHelper;
	/**
	 * Set only on the plain browse path and for search intents that carry no app data; onDestroy
	 * persists view filter settings only when it is true.
	 */
	private Boolean							mSaveFiltersFlag = false;
	protected AdView	mAdView;

	
	/**
	 * Request code used when opening a filter editor from onSaveAsFilter.
	 */
	static final int ACT_RQ_SAVE_FILTER = 0;
	
    protected Menu						mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// KangurSystem must be initialized first, because the filter managers built below read its
		// context and session manager.
		initBidSystem();
		
		mViewSortOptionsDlg = new ViewSortOptionsDialog(NewListingActivity.this);
		Intent intent = getIntent();
		mSearchViewHelper = SearchViewHelper.createInstance(this);
		// Entry paths are tried in order: stored category filter id, stored search filter id,
		// search action, then plain browse.
		mCategoryFilterId = intent.getLongExtra("mCategoryFilterId", -1);
		mSearchFilterId = intent.getLongExtra("mSearchFilterId", -1);
		
		
		if (mCategoryFilterId!=-1){
			initCategoryFilterInfo(savedInstanceState);
		}else
		if (mSearchFilterId!=-1){
			initSearchFilterInfo(savedInstanceState);
		}else
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			
			String query = intent.getStringExtra(SearchManager.QUERY);
			
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
					"mdis.kangur.search.KangurSuggestionProvider", 1);
			suggestions.saveRecentQuery(query, null);
			mQueryInfo.setSearchString(query);
			// A query that resolves to a non-zero auction id opens that auction and closes this
			// activity; super.onCreate is still called before returning because Android requires
			// it from every onCreate.
			Long SearchAuctionId = AuctionUtils.getAuctionIdFromString(query);
			if (SearchAuctionId!=0){
				showAuctionById(SearchAuctionId);
				finish();
				super.onCreate(savedInstanceState);
				return;
			}
			initSearchData();
			mListingManager.setSearchMode(true);
			// App data is present only when startSearch below launched the search; without it the
			// persisted filter settings are loaded on a fresh start, and saved again on destroy.
			if (intent.getBundleExtra(SearchManager.APP_DATA)==null){
				if (savedInstanceState==null){
					mListingManager.getViewFiltersDataManager().loadSavedViewFiltersSettings();
					
				}
				mSaveFiltersFlag = true;
			}
			
		}else{
			//Call NewListingActivity from Category Navigator Activity
			mCategoryId = intent.getIntExtra("mCategoryId", 0);
			// Plain browse: category and seller come straight from extras, and sort options from
			// the dialog's current value.
			mCategoryPath = intent.getStringExtra("mCategoryPath");
			mUserId = intent.getLongExtra("mSellerId", 0);
			mUserLogin = intent.getStringExtra("mSellerName");
			mQueryInfo.setViewSortOptions(mViewSortOptionsDlg.getViewSortOptions());
			if (savedInstanceState == null)
				mListingManager.getViewFiltersDataManager().loadSavedViewFiltersSettings();
			mSaveFiltersFlag = true;
		}
		
		// On the stored filter paths these repeat what the init method already set; on the search
		// path they carry values read by initSearchData.
		mQueryInfo.setCategory(mCategoryId);
		mQueryInfo.setUserId(mUserId);
		mQueryInfo.setUserName(mUserLogin);
		
		// A non-zero seller id restricts the listing to that seller.
		if (mQueryInfo.getUserId()!=0)
			mListingManager.setUserMode(true);
		// The last argument tells the manager whether the activity is being recreated.
		mListingManager.init(this, this, this, this, savedInstanceState!=null);
		
		if (savedInstanceState != null) {
			// The saved query replaces everything built above, so a recreated activity keeps its
			// search text and sort; the dialog is synced to it so later changes start from the
			// same options.
			mQueryInfo = (CategoryQueryInfo) savedInstanceState.getSerializable("CategoryQueryInfo");
			mViewSortOptionsDlg.setSearchSortOptions(mQueryInfo.getViewSortOptions());
			mListingManager.restore(savedInstanceState);
		}
		
		mListingManager.setSearchRequest(mQueryInfo);
		
		if (mListingManager.isSearchMode())
			KangurSystem.track("NewSearchableActivity");
		else
			KangurSystem.track("NewListingActivity");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_select);
		// Only a fresh start triggers the first display; on recreation the manager has already
		// been given the saved state.
		if (savedInstanceState==null){
			if (mAuctionsListMode)
				mListingManager.showAuctionsList(mCategoryId,1,false, mCategoryPath, null);
			else
			 	mListingManager.show(mCategoryPath);
		}
		
		
	}
	
	/**
	 * In search mode the search box reopens with the current search string and no app data.
	 * Otherwise the visible category, seller, sort, view filters and list mode go into app data,
	 * which initSearchData reads back by the same keys when the search intent arrives, so key
	 * names must stay in step.
	 */
	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
		
		
		if (mListingManager.getCategorySearchDataManager().isSearchMode()){
			super.startSearch(mListingManager.getCategoryQueryInfo().getSearchString(), selectInitialQuery, null, globalSearch);
		}else{
			//Bundle for search filter
		    Bundle SearchFilterAppData = new Bundle();
		
		    SearchFilterAppData.putInt("mCategoryId", mCurrentCategoryId);
		    SearchFilterAppData.putString("mCategoryPath", mCurrentCategoryPath);
		    SearchFilterAppData.putLong("mSellerId", mQueryInfo.getUserId());
		    SearchFilterAppData.putString("mSellerName", mQueryInfo.getUserName());
		    SearchFilterAppData.putSerializable("mSortOption", mQueryInfo.getViewSortOptions());
		    SearchFilterAppData.putSerializable("mCategoryFilters", mListingManager.getViewFiltersDataManager().getCategoryViewFilterData(mCurrentCategoryId));
		    SearchFilterAppData.putSerializable("mCountryFilters", mListingManager.getViewFiltersDataManager().getCountryViewFilterData(mCurrentCategoryId));
		    SearchFilterAppData.putBoolean("mAuctionsListMode", mListingManager.isAuctionListOnTop());
	
		
			super.startSearch(initialQuery, selectInitialQuery, SearchFilterAppData, globalSearch);
		}
	}
	
	/**
	 * Loads the stored category filter for mCategoryFilterId under the session's country code and
	 * copies its category, seller, sort and view filter settings. View filters are restored from
	 * the filter only on a fresh start, so a recreated activity keeps what the user changed. A
	 * filter with category view filters set opens straight into the auctions list.
	 */
	private void initCategoryFilterInfo(Bundle savedInstanceState){
		CategoryFiltersManager mManager = new CategoryFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
		CategoryFilter filter = mManager.getFilter(mCategoryFilterId);
		mCategoryId = filter.getCatId();
		mCategoryPath = filter.getCategoryPath();
		mUserId = filter.getUserId();
		mUserLogin = filter.getUserName();
		mQueryInfo.setCategory(mCategoryId);
		mQueryInfo.setUserId(mUserId);
		mQueryInfo.setUserName(mUserLogin);
		// Sort options pass through the dialog so the dialog and the query hold the same value.
		mViewSortOptionsDlg.setSearchSortOptions(filter.getSortOptions());
		mQueryInfo.setViewSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		
		if(savedInstanceState==null){
			//Not restore from saved instance state
			mListingManager.getViewFiltersDataManager().restoreViewFiltersData(
					mCategoryId, filter.getViewOptions(), filter.getAttributes());
		}
		if (mQueryInfo.getUserId()!=0)
			mListingManager.setUserMode(true);
		
		mAuctionsListMode = filter.isCategoryViewFiltersSet();
	}
	
	/**
	 * Same as initCategoryFilterInfo for a stored search filter, plus the search text and search
	 * mode.
	 */
	private void initSearchFilterInfo(Bundle savedInstanceState){
		SearchFiltersManager mManager = new SearchFiltersManager(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode());
		SearchFilter filter = mManager.getFilter(mSearchFilterId);
		mCategoryId = filter.getCatId();
		mCategoryPath = filter.getCategoryPath();
		mUserId = filter.getUserId();
		mUserLogin = filter.getUserName();
		mQueryInfo.setCategory(mCategoryId);
		mQueryInfo.setUserId(mUserId);
		mQueryInfo.setUserName(mUserLogin);
		mQueryInfo.setSearchString(filter.getSearchText());
		mViewSortOptionsDlg.setSearchSortOptions(filter.getSortOptions());
		mQueryInfo.setViewSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		
		if(savedInstanceState==null){
			//Not restore from saved instance state
			mListingManager.getViewFiltersDataManager().restoreViewFiltersData(
					mCategoryId, filter.getViewOptions(), filter.getAttributes());
		}
		mListingManager.setSearchMode(true);

		if (mQueryInfo.getUserId()!=0)
			mListingManager.setUserMode(true);
		
		mAuctionsListMode = filter.isCategoryViewFiltersSet();
		
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        // A search delivered to this running instance updates the query in place. An auction id
        // query opens that auction and returns before super.onNewIntent. Any other intent finishes
        // this instance and starts a new one with that intent.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    "mdis.kangur.search.KangurSuggestionProvider", 1);
            suggestions.saveRecentQuery(query, null);
            
            Long SearchAuctionId = AuctionUtils.getAuctionIdFromString(query);
			if (SearchAuctionId!=0){
				showAuctionById(SearchAuctionId);
				
				return;
			}else
				mQueryInfo.setSearchString(query);
            
            mListingManager.setSearchRequest(mQueryInfo);
            updateSearchView(query);
    		
    		
    		
        } else {
        	
        	finish();
        	startActivity (intent);
        	
        }
        super.onNewIntent(intent);
    }
	
	/**
	 * Reads the app data bundle written by startSearch; with no bundle the fields keep their
	 * defaults and no view filters are restored.
	 */
	private void initSearchData(){
		Intent intent = getIntent();
		if (intent.getBundleExtra(SearchManager.APP_DATA)!=null){
			mCategoryId = intent.getBundleExtra(SearchManager.APP_DATA).getInt("mCategoryId", 0);
			mCategoryPath = intent.getBundleExtra(SearchManager.APP_DATA).getString("mCategoryPath");
			mUserId = intent.getBundleExtra(SearchManager.APP_DATA).getLong("mSellerId", 0);
			mUserLogin = intent.getBundleExtra(SearchManager.APP_DATA).getString("mSellerName");
			mAuctionsListMode = intent.getBundleExtra(SearchManager.APP_DATA).getBoolean("mAuctionsListMode");
			ViewSortOptions ViewSortOptions = (ViewSortOptions)intent.getBundleExtra(SearchManager.APP_DATA).getSerializable("mSortOption");
			VFDataCountry mVFDataCountry = (VFDataCountry)intent.getBundleExtra(SearchManager.APP_DATA).getSerializable("mCountryFilters");
			VFDataCategory mVFDataCategory = (VFDataCategory)intent.getBundleExtra(SearchManager.APP_DATA).getSerializable("mCategoryFilters");
			// The filter objects are cast from serializable extras and are null when the key is
			// missing.
			mListingManager.getViewFiltersDataManager().restoreViewFiltersData(mCategoryId, mVFDataCountry, mVFDataCategory);
			// Sort options are replaced only when the bundle carries them; otherwise the query
			// keeps its current sort options.
			if (ViewSortOptions!=null){
				mViewSortOptionsDlg.setSearchSortOptions(ViewSortOptions);
				mQueryInfo.setViewSortOptions(mViewSortOptionsDlg.getViewSortOptions());
			}
			
			if (mQueryInfo.getUserId()!=0)
				mListingManager.setUserMode(true);
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle out) {
		// Writes the query under the key onCreate reads back, then lets the manager add its own
		// state.
		out.putSerializable("CategoryQueryInfo", mQueryInfo);
		mListingManager.save(out);
		
		super.onSaveInstanceState(out);
	}

	public void initActivity(Intent intent, Bundle savedState) {
		intent.getExtras();
		intent.getAction();
		// Marks the result as cancelled.
		setResult(RESULT_CANCELED);
	}
	
	@SuppressLint("NewApi")
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate a menu to be displayed in the toolbar
		mMenu = menu;
		getMenuInflater().inflate(R.menu.new_listing_menu, menu);
			
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The base handler runs first and the method always returns false. Each id maps to one
		// action: search, the sort dialog, country filters, or saving as a filter.
		super.onOptionsItemSelected(item);
		
		if (item.getItemId() == R.id.id_item_search){
        	onSearchRequested();
		}else
		if (item.getItemId() == R.id.id_viewsetting){
			mViewSortOptionsDlg.show(this);
		}else
		if (item.getItemId() == R.id.id_item_search_options){
			onViewOptionsRequest();
			
		}else
		if (item.getItemId() == R.id.id_save_filter){
			onSaveAsFilter();
		}
		
		
		return false;
	}
	
	
	public NewListingActivity(){
		
	}
	
	public void initBidSystem(){

		// Also run on every resume, so KangurSystem's activity context points at the activity now
		// in front.
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		initBidSystem();
	}



	@Override
	protected void onDestroy() {
		// The manager is deinitialized before its state is saved.
		mListingManager.deinit();
		mListingManager.save();
		
		// View filter settings are saved only on the paths that loaded them in onCreate.
		if (mSaveFiltersFlag)
			mListingManager.getViewFiltersDataManager().saveViewFiltersSettings();
		super.onDestroy();
	}

	
	@Override
	public void showProgressIndicator(Boolean bShow) {
		
		
	}
	

	
	@Override
	public IAuctionsListingDataManager getAuctionsListDataManager() {
		return mListingManager.getAuctionsListDataManager();
	}



	@Override
	public ICategoryListingDataManager getCategoriesDataManager() {
		return mListingManager.getCategorySearchDataManager();
	}

	@Override
	public void onViewOptionsChanged() {
		// Sort dialog callback: the new options go to both the manager and the query, so they are
		// also saved with instance state, and then the list refreshes.
		mListingManager.setSearchSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		mQueryInfo.setViewSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		mListingManager.update();
	}

	@Override
	public void onAuctionsListShown(Integer CategoryId, String Path) {
		// Both list callbacks record the category on screen; startSearch, onViewOptionsRequest and
		// onSaveAsFilter read it.
		mCurrentCategoryId = CategoryId;
		mCurrentCategoryPath = Path;
	}

	@Override
	public void onCategoryListShown(Integer CategoryId, String Path) {
		mCurrentCategoryId = CategoryId;
		mCurrentCategoryPath = Path;
	}

	@Override
	public IViewFiltersDataManager getViewFiltersDataManager() {
		return mListingManager.getViewFiltersDataManager();
	}

	@Override
	public void onViewFiltersChanged(Integer CategoryId) {
		mListingManager.update();
	}

	@Override
	public void onViewOptionsRequest(){
		// Shows the country filters for the category currently on screen.
		mListingManager.showCountryFilters(mCurrentCategoryId, "Test");
	}

	@Override
	public void onCategorySelect(Integer Id, String Path, String Name) {
		
	}
	
	/**
	 * Builds a new filter, named by a string resource, from the category on screen rather than the
	 * starting one. It takes sort options from the manager's query and the view filters of that
	 * category, and the seller from the starting values. Outside search mode this is a
	 * CategoryFilter; in search mode it is a SearchFilter that also stores the search text. The
	 * matching editor activity opens for a result.
	 */
	private void onSaveAsFilter(){
		CategoryFilter SaveCategoryFilter = null;
		SearchFilter SaveSearchFilter = null;
		
	  	final Intent intent;
		if (!mListingManager.isSearchMode()){
			SaveCategoryFilter = CategoryFilter.getCategoryFilter(KangurSystem.GetSessionManager().getCountryCode(),
			KangurSystem.getContext().getResources().getString(R.string.stringFilterNewName));
			CategoryQueryInfo qinfo = mListingManager.getCategoryQueryInfo();
			SaveCategoryFilter.setCatId(mCurrentCategoryId);
			SaveCategoryFilter.setCategoryPath(mCurrentCategoryPath);
			SaveCategoryFilter.setSortOptions(qinfo.getViewSortOptions());
			SaveCategoryFilter.setViewOptions(mListingManager.getViewFiltersDataManager().getCountryViewFilterData(mCurrentCategoryId));
			
			SaveCategoryFilter.setAttributes(mListingManager.getViewFiltersDataManager().getCategoryViewFilterData(mCurrentCategoryId));
			SaveCategoryFilter.setUserId(mUserId);
			SaveCategoryFilter.setUserName(mUserLogin);
			
			final CategoryFilter filter = SaveCategoryFilter;
			
			intent = new Intent(this, CategoryFilterActivity.class);
			intent.putExtra("mCategoryFilter", filter);
				
		}else{
		
			SaveSearchFilter = SearchFilter.getSearchFilter(KangurSystem.GetSessionManager().getCountryCode(),
					KangurSystem.getContext().getResources().getString(R.string.stringFilterNewName));
			CategoryQueryInfo qinfo = mListingManager.getCategoryQueryInfo();
			SaveSearchFilter.setCatId(mCurrentCategoryId);
			SaveSearchFilter.setCategoryPath(mCurrentCategoryPath);
			SaveSearchFilter.setSortOptions(qinfo.getViewSortOptions());
			SaveSearchFilter.setViewOptions(mListingManager.getViewFiltersDataManager().getCountryViewFilterData(mCurrentCategoryId));
			SaveSearchFilter.setAttributes(mListingManager.getViewFiltersDataManager().getCategoryViewFilterData(mCurrentCategoryId));
			SaveSearchFilter.setUserId(mUserId);
			SaveSearchFilter.setUserName(mUserLogin);
			SaveSearchFilter.setSearchText(mQueryInfo.getSearchString());
			final SearchFilter filter = SaveSearchFilter;
					
			intent = new Intent(this, SearchFilterActivity.class);
			intent.putExtra("mSearchFilter", filter);
		}
		
		
		startActivityForResult(intent, ACT_RQ_SAVE_FILTER);
		
		
	}

	@Override
	public void onAuctionImageSelected(Bitmap mBitmap) {
		
		
	}

	@Override
	public void onAuctionImageCancel() {
		
		
	}
	
	private void updateSearchView(String query) {
		mSearchViewHelper.updateQuery(query);
    }
	
private void showAuctionById(Long SearchAuctionId){
		
		// Opens the auction screen for the given id, tagged with the search list type.
		Intent intent = new Intent(this, NewAuctionActivity.class);
			intent.setAction("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID");
			
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", SearchAuctionId);
			intent.putExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE", ListType.SEARCH.toString());
			startActivityForResult(intent, 0);
	}
	
	
}
