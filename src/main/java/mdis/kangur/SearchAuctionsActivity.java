/*
 * Lists auctions found by a name search, optionally inside a category, through
 * DCASearchDynamicAuctionsList. The search is started only on a fresh create; a recreated screen
 * gets its list back from the saved bundle. The back key is offered to the adapter first, and the
 * adapter is released in onDestroy.
 */
package mdis.kangur;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import mdis.kangur.auctionslist.DCASearchDynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;

/**
 * Auctions found by name, optionally within a category: extras "Name", "mCategoryId" and
 * "mCategoryPath".
 */
public class SearchAuctionsActivity extends ActionBarActivity2
{
	private DCASearchDynamicAuctionsList mDCAdapter = null;
	private ListView mListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auctionslistactivity);
		KangurSystem.setActivityContext(this);

		mListView = (ListView) findViewById(R.id.list);
		mDCAdapter = new DCASearchDynamicAuctionsList(mListView, this, savedInstanceState);

		// A recreated screen gets its list back in onRestoreInstanceState.
		if (savedInstanceState == null)
		{
			Intent intent = getIntent();
			// A missing "mCategoryId" gives 0; missing "Name" or "mCategoryPath" arrive as null.
			mDCAdapter.newSearchByName(intent.getStringExtra("Name"), intent.getIntExtra("mCategoryId", 0),
					intent.getStringExtra("mCategoryPath"));
		}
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
		KangurSystem.setActivityContext(this);
		// Restarts what saveInstanceState stopped when the screen was not recreated.
		mDCAdapter.restoreInstanceState(null);
	}

	@Override
	public void onBackPressed()
	{
		// The activity closes only when the adapter does not consume back.
		if (!mDCAdapter.onBackKey())
			super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		mDCAdapter.deinit();
		super.onDestroy();
	}
}
