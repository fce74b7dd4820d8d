/*
 * Lets the user pick a category and hands it back to the calling activity. onCreate sets up the
 * shared system context and builds a root query (category 0, user 0, default view and sort
 * options). It then configures the listing data manager in select mode, with user mode and search
 * mode taken from the start intent. When the user picks a category, onCategorySelect returns its
 * id, path and name with result code 12 and closes the activity.
 */
package mdis.kangur.category2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.options.ViewOptions;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.CategoryQueryInfo;
import mdis.kangur.listing.category.CategoryListingDataManager;
import mdis.kangur.listing.category.ICategoryListingDataHolder;
import mdis.kangur.listing.category.ICategoryListingDataManager;

public class SelectCategoryActivity extends ActionBarActivity2 implements ICategoryListingDataHolder {

	public static Integer ACTIVITY_GET_CATEGORY = 1009;

	/**
	 * Drives the category listing; this activity is passed as its holder and is handed back to
	 * fragments through getCategoriesDataManager.
	 */
	protected CategoryListingDataManager mDataManager = new CategoryListingDataManager();
	protected Menu mMenu;
	private CategoryQueryInfo mQueryInfo = new CategoryQueryInfo();

	final Activity mActivity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent startIntent = getIntent();

		// init BS
		initBidSystem();

		// setup queryInfo
		mQueryInfo.setCategory(0);
		mQueryInfo.setUserId(0L);
		mQueryInfo.setViewOptions(new ViewOptions());
		mQueryInfo.setViewSortOptions(new ViewSortOptions());

		// init listing manager
		mDataManager.init(this, this, null, savedInstanceState != null, null);
		mDataManager.setSelectMode();
		mDataManager.setListingRequest(mQueryInfo);
		// User mode is on only when the caller passes a nonzero mSellerId; a missing extra reads
		// as 0, so it stays off.
		mDataManager.setUserMode(
				startIntent.getLongExtra("mSellerId", 0L) != 0L);
		// Search mode depends only on whether the mSearchString extra exists, so even an empty
		// string turns it on.
		mDataManager.setSearchMode(
				startIntent.getStringExtra("mSearchString") != null);


		// The manager is fully configured before super.onCreate, because fragments restored there
		// may already reach it through getCategoriesDataManager.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_select);

		// init fragments
		if (savedInstanceState == null) {
			// Only on a fresh start is the root category (id 0, empty path) shown; after
			// recreation the restored fragments are kept, so showing the root again is avoided.
			mDataManager.showCategory(0, "", new CategoriesList());
		}
	}

	public void initActivity(Intent startIntent, Bundle savedInstanceState) {
		// setup return value
		setResult(Activity.RESULT_CANCELED);
	}

	public void initBidSystem() {
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The activity context is set again on every resume, so KangurSystem points at the
		// activity now in front.
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onDestroy() {
		// The manager is released before the activity is torn down.
		mDataManager.deinit();
		super.onDestroy();
	}
	
	@Override
	public ICategoryListingDataManager getCategoriesDataManager() {
		return mDataManager;
	}

	@Override
	public void onCategoryListShown(Integer catId, String catPath) {
	}
	
	@Override
	public void onViewOptionsRequest() {
		
	}

	@Override
	public void onCategorySelect(Integer Id, String CatPath, String CatName) {
		// If user select underlying category return categoryID to previous
		// activity
		Intent returnIntent = new Intent();
		returnIntent.putExtra("mCategoryId", Id);
		returnIntent.putExtra("mCategoryPath", CatPath);
		returnIntent.putExtra("mCategoryName", CatName);
		// The result code is 12, not RESULT_OK, so callers must test for 12 to read the three
		// extras.
		setResult(12, returnIntent);
		finish();
	}
}
