/*
 * Hosts two tabs, favourite sellers and favourite categories, which share one FavoritDataManager
 * handed out through IFavoritDataHolder. onCreate prepares KangurSystem and the manager before the
 * superclass runs. The refresh menu item calls the manager's update, and onDestroy cancels its
 * unfinished loads. The manager switches the progress indicator back on this activity through
 * showProgressIndicator.
 */
package mdis.kangur.favorit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.FragmentTabsPager;

public class FavoritCategoriesActivity 
	extends FragmentTabsPager
	implements IFavoritDataHolder 
{
	protected Menu mMenu;
	protected AdView mAdView;
	
	protected FavoritDataManager mDataManager 
		= new FavoritDataManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		initBidSystem();
		// Runs before super.onCreate so the data manager is ready before any fragment created
		// there asks for it.
		initActivity(getIntent(), savedInstanceState);
		
		super.onCreate(savedInstanceState);

		// Tracked only on a fresh start, not when the activity is recreated from saved state.
		if (savedInstanceState == null) 
		{
			KangurSystem.track("/FavoritCategories");
		}
		
	    addTab(getString(R.string.stringFavoritSellers), 
	    	   FavoritSellersFragment.class, null);
	    addTab(getString(R.string.stringFavoritCats), 
	    	   FavoritCategoriesFragment.class, null);
	    
	    setupSize();
	}
	
	public void initActivity(Intent iIntent, Bundle iSavedState)
	{
		Bundle extras = iIntent.getExtras();
		String action = iIntent.getAction();
		// The result defaults to RESULT_CANCELED for whoever started this activity.
		setResult(Activity.RESULT_CANCELED);
		mDataManager.init(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.bid_menu, menu);
	    Boolean b_ret = super.onCreateOptionsMenu(menu);
	    // Brings the progress indicator in line with the count of running loads; init left it
	    // shown through TaskCounter.reset.
	    mDataManager.updateRunningState();
	    return b_ret;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Only the refresh item is reported as handled; the superclass result is dropped.
		boolean handled = false;
		super.onOptionsItemSelected(item);
	    if (item.getItemId() == R.id.menu_refresh)
	    {
	    	mDataManager.update();
	    	handled = true;
	    }
	    return handled;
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
		KangurSystem.setActivityContext(this);
	}

	@Override
	protected void onDestroy() 
	{
		// Cancels unfinished load tasks before the activity goes away.
		mDataManager.deinit();
		super.onDestroy();
	}
	
	@Override
	public IFavoritDataManager getFavoritDataManager() {
		return mDataManager;
	}

	@Override
	public void showProgressIndicator(Boolean bShow)
	{
		super.showProgressIndicator(bShow);
	}	
}
