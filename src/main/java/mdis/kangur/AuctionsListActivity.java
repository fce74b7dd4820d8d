/*
 * A thin screen around a DCAdapterAuctionsList. The list type from the intent picks the adapter
 * through DCAdaptersFactory, and the context menu, options menu, back key and saved state are all
 * passed on to it. KangurSystem is given the application context and this activity on create and
 * again on every resume.
 */
package mdis.kangur;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import mdis.bidsystem.adapter.DCAdapterAuctionsList;
import mdis.bidsystem.adapter.DCAdaptersFactory;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.kern.KangurSystem;

/**
 * A locally stored list (WIDGET, TRASH, ...) named by the EXTRA_LIST_TYPE extra. With a widget id
 * it picks an auction for that widget.
 */
public class AuctionsListActivity extends ActionBarActivity2
{
	private DCAdapterAuctionsList mDCAdapter = null;
	private ListView mListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auctionslistactivity);
		initBidSystem();

		mListView = (ListView) findViewById(R.id.list);
		Bundle extras = getIntent().getExtras();
		// The extras and the list type string are required: missing extras or a missing string
		// throw NullPointerException, and a string naming no ListType constant throws
		// IllegalArgumentException.
		ListType listType = ListType.valueOf(extras.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
		setTitle(KangurSystem.getListName(listType));

		mDCAdapter = DCAdaptersFactory.getDCAdapterAuctionsList(listType);
		mDCAdapter.init(mListView, this, savedInstanceState);
		// Without a widget id this is 0, the value AppWidgetManager uses for an invalid id.
		mDCAdapter.setWidgetId(extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		registerForContextMenu(mListView);
	}

	public void initBidSystem()
	{
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		mDCAdapter.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		return mDCAdapter.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		mDCAdapter.onCreateOptionsMenu(menu);
		// Returning true shows the menu whatever the adapter added.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return mDCAdapter.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return mDCAdapter.onListMenuItemSelected(item.getItemId());
	}

	@Override
	public void onBackPressed()
	{
		// The adapter gets the back key first; the screen closes only when it returns false.
		if (!mDCAdapter.onBackKey())
			super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mDCAdapter.saveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		mDCAdapter.restoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Makes this screen KangurSystem's activity again, since other screens such as the gallery
		// set themselves on create.
		initBidSystem();
		// Restarts what saveInstanceState stopped when the screen was not recreated.
		mDCAdapter.restoreInstanceState(null);
	}
}
