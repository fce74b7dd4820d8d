/*
 * Searches auctions using the filter passed in the launching intent and returns one image picked
 * from the results to the caller. onCreate copies the filter's category, category path and search
 * text into a SearchQueryInfo and hands it to an AuctionsListDataManager. On a fresh start it also
 * begins a select-mode search. The manager reports back through the IAuctionsListDataHolder
 * callbacks: a chosen bitmap is returned as a SerializableBitmap extra with result code 22, a null
 * choice gives code 23, and both paths close the activity.
 */
package mdis.kangur.filter.search.selectimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.kern.SerializableBitmap;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.search3.AuctionsListDataManager;
import mdis.kangur.search3.IAuctionsListDataHolder;
import mdis.kangur.search3.IAuctionsListDataManager;
import mdis.kangur.search3.SearchQueryInfo;

public class SelectSearchImageActivity extends ActionBarActivity2 implements IAuctionsListDataHolder
{
    protected AuctionsListDataManager mAuctionsManager = new AuctionsListDataManager();

    private SearchQueryInfo mQueryInfo = new SearchQueryInfo();
    private Integer mCategoryId = 0;
    private Integer mUserId = 0;
    private String mUserLogin = "";
    private String mCategoryPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {     
        //init Bid System
        initBidSystem();

        SearchFilter searchFilter = (SearchFilter) getIntent()
                .getSerializableExtra("mSearchFilter");

        // Without a filter the activity is asked to finish, but onCreate still runs to the end
        // with the default, empty query.
        if (searchFilter != null) {
            mCategoryId = searchFilter.getCatId();
            mCategoryPath = searchFilter.getCategoryPath();

            // The user fields are reset so the query carries only the filter's category and search
            // text.
            mUserId = 0;
            mUserLogin = "";

            mQueryInfo.setCategory(mCategoryId);
            mQueryInfo.setUserId(mUserId);
            mQueryInfo.setUserName(mUserLogin);
            mQueryInfo.setQueryString(searchFilter.getSearchText());

        } else {
            finish();
        }


        //init manager
        mAuctionsManager.init(this, this);
        mAuctionsManager.setSearchRequest(mQueryInfo);

        super.onCreate(savedInstanceState);      

        setContentView(R.layout.category_select);
        
        // A saved state means the activity is being recreated, so no new search is started.
        if (savedInstanceState == null) {
            mAuctionsManager.searchForSelect(true, mCategoryId, -1, mCategoryPath);        
        }
    }

    /**
     * Marks the result as cancelled until an image is actually chosen.
     */
    public void initActivity(Intent intent, Bundle savedInstanceState)
    {
        //read arguments
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        setResult(Activity.RESULT_CANCELED);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
       return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean bResult = false;
       
        return bResult;
    }


    //init Bid System
    public void initBidSystem()
    {
        KangurSystem.init(this.getApplicationContext());
        KangurSystem.setActivityContext(this);
    }

    /**
     * KangurSystem is pointed back at this activity each time it returns to the foreground, for
     * example after another activity replaced it.
     */
    @Override
    protected void onResume() 
    {
        super.onResume();

        //init Bid System
         initBidSystem();
    }
    
    @Override
    protected void onDestroy()
    {
        // The manager is released before the framework tears the activity down.
        mAuctionsManager.deinit();
        super.onDestroy();
    }
    
    public void showProgressIndicator(Boolean bShow)
    {
    
    }
    
    @Override
    public void onAuctionsListShown(Integer categoryId)
    {   
        
    }

    @Override
    public IAuctionsListDataManager getAuctionsListDataManager() 
    {
        return mAuctionsManager;
    }

    @Override
    public void searchOptionsRequest() {

    }

    @Override
    public void onAuctionImageSelected(Bitmap selectedImage){


        // Codes 22 and 23 tell the caller whether an image came back, and the extra
        // "mSelectedImage" carries it.
        if (selectedImage != null){
            SerializableBitmap sBitmap = new SerializableBitmap();
            Intent intent = new Intent();
            sBitmap.setBitmap(selectedImage);
            intent.putExtra("mSelectedImage", sBitmap);
            setResult(22, intent);

        }
        else {
            setResult(23);
        }
        finish();
    }

    @Override
    public void onAuctionImageCancel(){
        finish();
    }
    
}
