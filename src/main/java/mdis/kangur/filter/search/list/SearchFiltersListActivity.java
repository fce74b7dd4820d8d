/*
 * Hosts the saved search filters list screen. On create it registers itself with KangurSystem,
 * builds a SearchFiltersListDataManager bound to itself and, on a fresh start, adds the list
 * fragment and logs a tracking hit. The fragment gets that manager back through
 * getSearchFiltersDataManager, and task progress reaches the screen through showProgressIndicator.
 * The new-filter menu item opens the filter editor, and onDestroy lets the manager cancel an
 * unfinished send task.
 */
package mdis.kangur.filter.search.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.filter.search.editor.SearchFilterActivity;
import mdis.kangur.kern.KangurSystem;

public class SearchFiltersListActivity extends ActionBarActivity2 
	implements ISearchFiltersListDataHolder 
{
	private SearchFiltersListDataManager mDataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		//Init Static methods
		KangurSystem.setActivityContext(this);
		// Must run before the data manager is built, because SearchFiltersListData's constructor
		// reads KangurSystem's context and session manager.
		KangurSystem.init(getApplicationContext());
		//Create Data manager
		mDataManager = new SearchFiltersListDataManager();
		// Done before super.onCreate, which can reattach a restored fragment; that fragment's
		// onAttach and onCreate fetch this manager and register with it, so it must already exist.
		mDataManager.init(this, this);

		
		//Init Activity
		super.onCreate(savedInstanceState);
		
		//Load resulting layout
		setContentView(R.layout.category_select);

		// Only on a fresh start; after recreation the fragment manager restores the fragment
		// itself.
		if (savedInstanceState == null) {
			mDataManager.show();
		}
		
		if (savedInstanceState == null) {
			KangurSystem.track("/SearchFiltersList");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.category_filters_list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) 
	{
		boolean eventHandled = false;

		int id = menuItem.getItemId();
		if (id == R.id.itemNewCategoryFilter) {
			Intent intent = new Intent(this, SearchFilterActivity.class);
			startActivityForResult(intent, 0);
			eventHandled = true;
		} else {
			eventHandled = super.onOptionsItemSelected(menuItem);
		}

		return eventHandled;
	}

	@Override 
	protected void onDestroy() 
	{
		super.onDestroy();
		// Lets the manager cancel any send task still running once the screen is torn down.
		mDataManager.deinit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Init Static methods
		KangurSystem.setActivityContext(this);
		// Re-registers on each resume, so dialogs built later on the activity context attach to
		// this screen again after returning from another one.
		KangurSystem.init(getApplicationContext());
	}
	
	@Override
	public void showProgressIndicator(boolean show) 
	{
		super.showProgressIndicator(show);
	}

	@Override
	public ISearchFiltersListDataManager getSearchFiltersDataManager() {
		return mDataManager;
	}	
}
