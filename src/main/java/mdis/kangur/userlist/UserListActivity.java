/*
 * Base screen for a user's auction lists. Subclasses set mListId, mListType and mSortOptionsDlg
 * before onCreate runs here. onCreate joins the UserListDataManager to a UserListQueryInfo that
 * carries the sort options. It restores that query after recreation, or starts a search on a fresh
 * start. Sort changes made in the options-menu dialog return through onViewOptionsChanged, which
 * passes them to the manager and the query and then refreshes the data.
 */
package mdis.kangur.userlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.IViewOptionsChangedListener;
import mdis.kangur.userlist.options.ListSortOptionsDialog;

public class UserListActivity extends ActionBarActivity2 implements IUserListDataHolder, IViewOptionsChangedListener
{

	/**
	 * Created with the activity and released in onDestroy through deinit.
	 */
	protected UserListDataManager mDataManager = new UserListDataManager();
	protected ListSortOptionsDialog mSortOptionsDlg = null;

	protected Menu mMenu = null;

	/**
	 * Saved and restored under the key "QueryInfo", so sort options survive recreation.
	 */
	protected UserListQueryInfo mQueryInfo = new UserListQueryInfo();
	
	/**
	 * Placeholders that the subclass constructors overwrite.
	 */
	protected Integer mListId = 0;
	protected ListType mListType = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        initBidSystem();
        
        // mSortOptionsDlg must already be set; this class never creates one, so a subclass assigns
        // it before calling super.onCreate.
        mQueryInfo.setSortOptions(mSortOptionsDlg.getViewSortOptions());
        mDataManager.init(this, this);

        if(savedInstanceState != null)
        {
        	// The restored query replaces the new one, and its sort options are pushed back into
        	// the dialog so both agree.
        	mQueryInfo = (UserListQueryInfo)savedInstanceState.getSerializable("QueryInfo");
        	mSortOptionsDlg.setSortOptions(mQueryInfo.getSortOptions());
        }
        
        // Runs after any restore, so the manager receives the restored query.
        mDataManager.setSearchRequest(mQueryInfo);
        
		super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select);
        
        // a restored instance keeps its data, only a fresh start searches
        if(savedInstanceState == null)
        {
        	mDataManager.search(mListId, KangurSystem.getListName(mListType));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
    	outState.putSerializable("QueryInfo", mQueryInfo);
    	super.onSaveInstanceState(outState);
    }    
    


	@SuppressLint("NewApi")
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
    	mMenu = menu;
        getMenuInflater().inflate(R.menu.new_watch_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mDataManager.deinit();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		KangurSystem.setActivityContext(this);
	}
    /**
     * Initializes KangurSystem with the application context and registers this activity as
     * current; onResume registers it again on return.
     */
    public void initBidSystem()
	{
    	KangurSystem.init(getApplicationContext());
    	KangurSystem.setActivityContext(this);

	}



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean bHandled = false;
    	
    	// The base class still sees every item, but only the view-settings item is reported as
    	// handled.
    	super.onOptionsItemSelected(item);
    	
    	if(item.getItemId() == R.id.id_viewsetting)
    	{
    		bHandled = true;
    		mSortOptionsDlg.show(this);
    	}
    	
        
    	return bHandled;
    }

	@Override
	public IUserListDataManager getAuctionsListDataManager()
	{
		return mDataManager;
	}

	@Override
	public void onAuctionsListShown(Integer categoryID, String categoryPath)
	{
		
	}

	@Override
	public void onViewOptionsChanged()
	{
		mDataManager.setSortOptions(mSortOptionsDlg.getViewSortOptions());
		mQueryInfo.setSortOptions(mSortOptionsDlg.getViewSortOptions());
		// Runs after both the manager and the query hold the new sort, so the refreshed data and
		// later saved state match.
		mDataManager.update();
	}
    
}
