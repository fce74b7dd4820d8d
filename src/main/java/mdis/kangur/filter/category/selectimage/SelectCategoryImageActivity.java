/*
 * Shows a category listing from which the user picks an auction image, then returns that image to
 * the calling activity. onCreate reads a category filter or a search filter from the intent extras
 * and copies its category, path and user fields into a CategoryQueryInfo. It hands that query to
 * an AuctionsListingDataManager, which drives the list and calls back through
 * IAuctionsListingDataHolder. A picked bitmap is returned wrapped in a SerializableBitmap, and
 * initBidSystem runs on create and on each resume so KangurSystem holds this activity as its
 * context.
 */
package mdis.kangur.filter.category.selectimage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.AuctionsListingDataManager;
import mdis.kangur.listing.CategoryQueryInfo;
import mdis.kangur.listing.IAuctionsListingDataHolder;
import mdis.kangur.listing.IAuctionsListingDataManager;

public class SelectCategoryImageActivity extends ActionBarActivity2 implements  IAuctionsListingDataHolder
{

	private AuctionsListingDataManager mAuctionsManager;
	private CategoryQueryInfo mQueryInfo;
	
	private Integer mCategoryId;
	private Long mUserId;
	private String mUserLogin;
	private String mCategoryPath;
	
	public SelectCategoryImageActivity() 
	{
		super();
		mAuctionsManager = new AuctionsListingDataManager();
		mQueryInfo = new CategoryQueryInfo();
		// These defaults of 0, 0L and empty strings stay in place when the intent carries neither
		// filter.
		mCategoryId = 0;
		mUserId = 0L;
		mUserLogin = "";
		mCategoryPath = "";
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		// Registers this activity with KangurSystem first, before the intent is read or any
		// listing work starts in this method.
		initBidSystem();
		Intent intent = getIntent();
		CategoryFilter categoryFilter = (CategoryFilter) (intent.getSerializableExtra("mCategoryFilter"));
		SearchFilter searchFilter = (SearchFilter) (intent.getSerializableExtra("mSearchFilter"));
		// A category filter takes precedence, and the search filter is read only when no category
		// filter was passed. Only the search filter supplies a search string, and only the
		// category filter supplies sort options.
		if(categoryFilter!=null)
		{
			
			mCategoryId = categoryFilter.getCatId();
			mCategoryPath = categoryFilter.getCategoryPath();
			mUserId = categoryFilter.getUserId();
			mUserLogin = categoryFilter.getUserName();
			mQueryInfo.setCategory(mCategoryId);
			
			mQueryInfo.setUserId(mUserId);
			mQueryInfo.setUserName(mUserLogin);

			mQueryInfo.setViewSortOptions(categoryFilter.getSortOptions());
		}
		else
		if(searchFilter!=null)
		{
			mCategoryId = searchFilter.getCatId();
			mCategoryPath = searchFilter.getCategoryPath();
			mUserId = searchFilter.getUserId();
			mUserLogin = searchFilter.getUserName();
			mQueryInfo.setCategory(mCategoryId);

			mQueryInfo.setUserId(mUserId);
			mQueryInfo.setUserName(mUserLogin);
			mQueryInfo.setSearchString(searchFilter.getSearchText());
		}
		else
			finish();

		
		// finish() does not return early, so the manager is still set up below with the default
		// query (category 0, user 0) when neither filter was present.
		mAuctionsManager.init(this, this, null, null);
		mAuctionsManager.setSearchRequest(mQueryInfo);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_select);
		// The selectable list is shown only on a fresh start; when the activity is recreated with
		// saved state this call is skipped.
		if(savedInstanceState==null)
		{
			mAuctionsManager.showForSelect(true, mCategoryId, -1, mCategoryPath);
		}
	}


	/**
	 * Sets RESULT_CANCELED as the default result; the values returned by getExtras and getAction
	 * are discarded.
	 */
	public void initActivity(Intent iIntent, Bundle iSavedInstanceState) 
	{
		iIntent.getExtras();
		iIntent.getAction();
		setResult(RESULT_CANCELED);

	}

	

	@Override
	@SuppressLint("NewApi") 
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{

			// Returns false for every item, so no menu selection is handled here.
			return false;


	}

	public void initBidSystem()
	{
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();


		initBidSystem();

	}


	@Override
	protected void onDestroy() 
	{
		// The listing manager is deinitialised before the superclass tears the activity down.
		mAuctionsManager.deinit();
		
		super.onDestroy();
	}

	/**
	 * Intentionally empty: this activity has no progress UI.
	 */
	public void showProgressIndicator(Boolean iShow) 
	{

		
	}

	@Override
	public IAuctionsListingDataManager getAuctionsListDataManager() 
	{
		return mAuctionsManager;
	}

	@Override
	public void onAuctionImageSelected(Bitmap iBitmap) 
	{
		// With a bitmap, the caller receives result code 22 and the image under the
		// "mSelectedImage" extra. Without one, it receives code 23 and no data. In both cases the
		// activity finishes.
		if(iBitmap!=null)
		{
			SerializableBitmap body = new SerializableBitmap();

			Intent data = new Intent();

			body.setBitmap(iBitmap);
			data.putExtra("mSelectedImage", body);
			setResult(22, data);
		}
		else
			setResult(23);
		finish();
	}

	@Override
	public void onAuctionImageCancel() 
	{
		finish();
	}

	/**
	 * The listing-shown and view-options callbacks are ignored in this picker.
	 */
	@Override
	public void onAuctionsListShown(Integer iCategoryId, String iCategoryPath) 
	{
	}

	@Override
	public void onViewOptionsRequest() 
	{
	}




}
