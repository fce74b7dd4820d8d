/*
 * Activity with two tabs, category filters and search filters, each a list fragment; it owns one
 * data manager per list and hands them out through the two holder interfaces. The menu opens an
 * editor or a feed for whichever tab is current, and each creation or resume points KangurSystem's
 * activity context at this activity.
 */
package mdis.kangur.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import mdis.kangur.R;
import mdis.kangur.feed.FeedActivity;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.filter.category.list.CategoryFiltersListDataManager;
import mdis.kangur.filter.category.list.CategoryFiltersListFragment;
import mdis.kangur.filter.category.list.ICategoryFiltersListDataHolder;
import mdis.kangur.filter.category.list.ICategoryFiltersListDataManager;
import mdis.kangur.filter.search.editor.SearchFilterActivity;
import mdis.kangur.filter.search.list.ISearchFiltersListDataHolder;
import mdis.kangur.filter.search.list.ISearchFiltersListDataManager;
import mdis.kangur.filter.search.list.SearchFiltersListDataManager;
import mdis.kangur.filter.search.list.SearchFiltersListFragment;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.FragmentTabsPager;

public class CommonFiltersActivity 
	extends 
		FragmentTabsPager 
	 	implements 
	 		ICategoryFiltersListDataHolder,
	 		ISearchFiltersListDataHolder
{
	private CategoryFiltersListDataManager mCategoryFiltersDataManager;
	private SearchFiltersListDataManager mSearchFiltersDataManager;
	protected Menu mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Sets up KangurSystem before anything else, including the managers' init calls.
		initBidSystem();
		
		mCategoryFiltersDataManager = new CategoryFiltersListDataManager();
		mCategoryFiltersDataManager.init(this, this);	
		
		mSearchFiltersDataManager = new SearchFiltersListDataManager();
		mSearchFiltersDataManager.init(this, this);		
		
		
		// The managers are created before super.onCreate so both holder getters already return
		// non-null managers while it runs.
		super.onCreate(savedInstanceState);
		
	    // Tracked only on first creation; recreation, for example after rotation, passes a
	    // non-null bundle.
	    if (savedInstanceState == null)
	    {		    
	    	KangurSystem.track("/CommonFiltersActivity");	    	
		}					
		
		addTab(getString(R.string.stringFilterFiltersTab), 
				CategoryFiltersListFragment.class,
				null);	
		
		addTab(getString(R.string.stringSearchCriteriumsTab), 
				SearchFiltersListFragment.class,
				null);	

		if (savedInstanceState == null)
		{
			// Extra true opens tab 0; false or absent opens tab 1. On recreation the intent is not
			// reapplied.
			if (getIntent().getBooleanExtra("mCategoryFilter", false) == true)
				mTabHost.setCurrentTab(0);
			else
				mTabHost.setCurrentTab(1);
		}
		
		setupSize();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.category_filters_list_menu, menu);    	  
 	 	return super.onCreateOptionsMenu(menu);
 	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		
		// Super runs for every item, but its answer is used only for items other than the two
		// below, which always return true.
		boolean handledBySuper = super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.itemNewCategoryFilter)
		{
			// Tab 0 opens the category filter editor, any other tab the search filter editor; the
			// request code is 0 in every case.
			if (mTabHost.getCurrentTab() == 0)
			{
				Intent intent = new Intent(this, CategoryFilterActivity.class);
				startActivityForResult(intent, 0);				
			}
			else
			{
				Intent intent = new Intent(this, SearchFilterActivity.class);
				startActivityForResult(intent, 0);				
			}
		}
		else
		if (item.getItemId() == R.id.itemShowFilterFeed)
		{
			Intent intent = new Intent(this, FeedActivity.class);
			// 0 shows the category filters feed, 1 the search filters feed
			if (mTabHost.getCurrentTab() == 0)
			{
				intent.putExtra("mCatId", 0);
				startActivityForResult(intent, 0);			
			}
			else
			{
				intent.putExtra("mCatId", 1);
				startActivityForResult(intent, 0);							
			}
		}
		else result = handledBySuper;
		
		return result;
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
		// Set again on each resume, so KangurSystem's activity context names this activity again
		// after returning from another screen.
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mCategoryFiltersDataManager.deinit();
	}

	
	@Override
	public ICategoryFiltersListDataManager getDataManager() 
	{
		return mCategoryFiltersDataManager;
	}
	
	@Override
	public ISearchFiltersListDataManager getSearchFiltersDataManager()
	{
		return mSearchFiltersDataManager;
	}
}
