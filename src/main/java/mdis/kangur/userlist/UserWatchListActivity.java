/*
 * Hosts the two watch lists as tabs of UserListFragment, category 0 and category 1, both served by
 * one UserListDataManager. onCreate sets up the bid system, the sort options and the search
 * request before the tabs exist, because each fragment takes the manager from this activity when
 * it attaches. Sort changes from the options dialog go both to the manager and to mQueryInfo,
 * which is saved with the instance state. Removals reported by NewAuctionActivity are applied
 * directly to the list of the matching tab, and the manager is then told that the category
 * changed.
 */
package mdis.kangur.userlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.R;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.options.IViewOptionsChangedListener;
import mdis.kangur.ui.AuctionBaseFragment;
import mdis.kangur.ui.FragmentTabsPager;
import mdis.kangur.userlist.options.WatchSortOptionsDialog;

public class UserWatchListActivity extends FragmentTabsPager implements
		IUserListDataHolder, IViewOptionsChangedListener {
	protected Menu							mMenu;
	private WatchSortOptionsDialog			mViewSortOptionsDlg;
	/**
	 * Shared by both tabs; fragments reach it through getAuctionsListDataManager.
	 */
	private UserListDataManager				mDataManager = new UserListDataManager();
	private UserListQueryInfo				mQueryInfo = new UserListQueryInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, since the dialog and data manager below may use KangurSystem.
		initBidSystem();
		ListType listType = null;

		String listTypeString = getIntent()
				.getStringExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE");
		if (listTypeString != null)
			listType = ListType.valueOf(listTypeString);
		mViewSortOptionsDlg = new WatchSortOptionsDialog(this);
		// Default sort options come from the dialog; saved state below can replace them.
		mQueryInfo.setSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		mDataManager.init(this, this);

		if (savedInstanceState != null) {
			// A restored query overrides the default, and its sort options are pushed back into
			// the dialog so both agree.
			mQueryInfo = (UserListQueryInfo) savedInstanceState
					.getSerializable("QueryInfo");
			mViewSortOptionsDlg.setSortOptions(mQueryInfo.getSortOptions());
		}

		// The search request is set before super.onCreate and addTab, so it is in place before any
		// UserListFragment is created or attached.
		mDataManager.setSearchRequest(mQueryInfo);
		super.onCreate(savedInstanceState);
		Bundle args0 = new Bundle();
		args0.putInt("catId", 0);
		// Empty paths make UserListFragment hide its title line on both tabs.
		args0.putString("catPath", "");
		Bundle args1 = new Bundle();
		args1.putInt("catId", 1);
		args1.putString("catPath", "");
		addTab(getString(R.string.nameWatchList), UserListFragment.class, args0);
		addTab(getString(R.string.nameWatchedList), UserListFragment.class,
				args1);
		// Opening with list type WATCH_CL selects the second tab; any other type or no extra
		// leaves the first tab selected.
		if (listType != null && listType == ListType.WATCH_CL)
			mTabHost.setCurrentTab(1);
		setupSize();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the query keeps the chosen sort order across re-creation; onCreate reads it back.
		outState.putSerializable("QueryInfo", mQueryInfo);
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mMenu = menu;
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.new_watch_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDataManager.deinit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this activity as the current context each time it returns to the front.
		KangurSystem.setActivityContext(this);
	}

	public void initBidSystem() {
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.id_viewsetting)
			mViewSortOptionsDlg.show(this);
		// Always reports the item as not handled, including the settings item.
		return false;
	}

	@Override
	public IUserListDataManager getAuctionsListDataManager() {
		return mDataManager;
	}

	@Override
	public void onAuctionsListShown(Integer categoryId, String categoryPath) {

	}

	@Override
	public void onViewOptionsChanged() {
		// Updated in both places: the manager for the reload, mQueryInfo for saved state.
		mDataManager.setSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		mQueryInfo.setSortOptions(mViewSortOptionsDlg.getViewSortOptions());
		mDataManager.update();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -100: removed from the watch list, -101: removed from the second watch tab
		if (resultCode == AuctionBaseFragment.RESULT_AUCTION_REMOVED) {
			long auctionId = data.getLongExtra(
					"mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
					KangurSystem.INVALID_AUCTION_ID);
			Integer position = data
					.getIntExtra(
							"mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION",
							DynamicAuctionsList.POSITION_NOTSET);
			// POSITION_NOTSET means no row was given, and then nothing is removed. Otherwise the
			// row is removed from the list of tab 0 by index, which is why the value is cast to
			// int.
			if (position != DynamicAuctionsList.POSITION_NOTSET) {
				mDataManager.getAuctionsListData(0).getAuctionsList()
						.remove((int) position);
				// Tells observers of category 0 that its data changed after the removal.
				mDataManager.onDataStateChanged(0);
			}
		} else if (resultCode == -101) {
			long auctionId = data.getLongExtra(
					"mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
					KangurSystem.INVALID_AUCTION_ID);
			Integer position = data
					.getIntExtra(
							"mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION",
							DynamicAuctionsList.POSITION_NOTSET);
			// Same steps as above, applied to the list of tab 1.
			if (position != DynamicAuctionsList.POSITION_NOTSET) {
				mDataManager.getAuctionsListData(1).getAuctionsList()
						.remove((int) position);
				mDataManager.onDataStateChanged(1);
			}
		}
	}
}
