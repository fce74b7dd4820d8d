/*
 * Activity that shows category search results. onCreate sets the layout, registers the activity as
 * KangurSystem's activity context, initialises a DCAdapterCategorySearch on the list view with the
 * saved state, and starts a search from the Name, mCategoryId and mCategoryPath intent extras. As
 * the task state listener, it switches a view animator to child 0 when a task starts and to child
 * 1 when a task ends or is cancelled. Activity results and destruction are passed on to the
 * adapter. The search key is disabled, and any search started through startSearch carries a fixed
 * ignore flag in place of the caller's data.
 */
package mdis.kangur.search2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ViewAnimator;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class CategorySearchActivity extends ActionBarActivity2 implements ITaskStateChangedListener
{
	private DCAdapterCategorySearch mDCAdapter = null;
	private ListView mListView = null;
	private Integer mCategoryId = 0;
	private String mCategoryPath;
	private Integer mSearchOptions = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.categoriesactivity);
		// Set here and again in onResume, so KangurSystem points at this activity whenever it
		// returns to the front.
		KangurSystem.setActivityContext(this);

		mListView = (ListView) findViewById(R.id.list2);
		mDCAdapter = new DCAdapterCategorySearch();
		mDCAdapter.init(mListView, this, this, savedInstanceState);

		// initSearch uses mDCAdapter, so it must come after the adapter is initialised above.
		initSearch();
	}

	private void initSearch()
	{

		Intent intent = getIntent();

		String lvASearchSelection = intent.getStringExtra("Name");
		// A missing mCategoryId extra defaults to 0; a missing Name or mCategoryPath extra gives
		// null.
		int lvCategoryId = intent.getIntExtra("mCategoryId", 0);
		String lvCategoryPath = intent.getStringExtra("mCategoryPath");

		mDCAdapter.newSearchByName(lvASearchSelection, lvCategoryId, lvCategoryPath);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mDCAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		/*
		 * Inflate the menu; this adds items to the action bar if it is present.
		 */
		getMenuInflater().inflate(R.menu.searchlistmenu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		item.getItemId();

		// Returns false for every item whatever the superclass returned, so no selection is
		// reported as handled here.
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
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
		// The adapter is deinitialised before the superclass finishes destroying the activity.
		mDCAdapter.deinit();

		super.onDestroy();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		ViewAnimator lvViewAnimator = (android.widget.ViewAnimator) findViewById(R.id.viewSwitcher20);
		// Child 1 is shown on both cancel and end, so either outcome leaves the same view; child 0
		// shows only while a task runs.
		lvViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode iResult)
	{
		ViewAnimator lvViewAnimator = (android.widget.ViewAnimator) findViewById(R.id.viewSwitcher20);
		lvViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void onTaskStart(TaskType iTaskType)
	{
		ViewAnimator lvViewAnimator = (android.widget.ViewAnimator) findViewById(R.id.viewSwitcher20);
		lvViewAnimator.setDisplayedChild(0);
	}

	@Override
	public boolean onSearchRequested()
	{
		
		// Returning false without starting a search means the search key opens nothing on this
		// screen.
		return false;
	}

	/**
	 * Starts the search with app search data replaced by the ignore flag.
	 */
	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch)
	{
		// The caller's appSearchData is dropped, not merged; the search receives only mIgnoreFlag
		// set to 0x01.
		final Bundle mAppSearchData = new Bundle();
		mAppSearchData.putInt("mIgnoreFlag", 0x01);

		super.startSearch(initialQuery, selectInitialQuery, mAppSearchData, globalSearch);
	}

}
