/*
 * Entry screen: initialises KangurSystem, then builds the overview of auction lists, the user
 * panel, the user manager and the synchronize manager, which shares the overview. The options menu
 * routes to the other screens, and the overview builds and handles the list's context menu. When
 * launched with an app widget id the screen acts as the widget's configuration step: a result
 * carrying an auction registers it for the widget and the activity finishes with RESULT_OK.
 * Overview and synchronize state go into the saved bundle and come back on restore.
 */
package mdis.kangur;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import mdis.bidsystem.overview.DCAAuctionsListsOverview;
import mdis.bidsystem2.kern.Auction;
import mdis.kangur.favorit.FavoritCategoriesActivity;
import mdis.kangur.feed.FeedActivity;
import mdis.kangur.filter.CommonFiltersActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;
import mdis.kangur.preferences.SettingsActivity;
import mdis.kangur.synchronize.SynchronizeSystemManager;
import mdis.kangur.tests.TestPanelActivity;
import mdis.kangur.ui.MyAuctionsActivity;
import mdis.kangur.user.UICUserConfigImpl;
import mdis.kangur.user.UserInfoPanel;
import mdis.kangur.user.UserManager;

/**
 * The start screen: the user's lists and account, and the way to every other screen. Opened with an
 * app widget id it configures that widget: the auction picked from a list is bound to it.
 */
public class MainActivity extends ActionBarActivity2
{
	private DCAAuctionsListsOverview mOverview;
	private UserInfoPanel mUserInfoPanel;
	private UserManager mUserManager;
	private SynchronizeSystemManager mSynchronizeManager;
	/**
	 * 0 means no widget is being configured; it changes only when the launch intent has extras.
	 */
	private Integer mAppWidgetId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setActivityContext and before any manager below touches KangurSystem.
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
		setContentView(R.layout.main);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		ListView listView = (ListView) findViewById(R.id.overviewList);
		mOverview = new DCAAuctionsListsOverview();
		mOverview.init(listView, this, mAppWidgetId);
		// Long presses on list items open a context menu that the overview both builds and
		// handles.
		registerForContextMenu(listView);

		mUserInfoPanel = new UserInfoPanel(this);
		mUserManager = new UserManager(this, new UICUserConfigImpl());
		mSynchronizeManager = new SynchronizeSystemManager(this, mOverview);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		KangurSystem.setActivityContext(this);
		// onRestoreInstanceState runs before onResume, so a restore with the saved bundle is
		// always followed by this call with null.
		mOverview.restoreInstanceState(null);
		mOverview.update();
		mUserInfoPanel.update();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mOverview.saveInstanceState(outState);
		mSynchronizeManager.saveLocalState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		mOverview.restoreInstanceState(savedInstanceState);
		mSynchronizeManager.restoreLocalState(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		mUserManager.deinit();
		mUserInfoPanel.deinit();
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		mOverview.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Every context item goes to the overview, whose return value tells Android whether it was
		// handled.
		return mOverview.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.id_main_login:
			mUserManager.setUser();
			break;
		case R.id.id_main_logout:
			mUserManager.logout();
			break;
		case R.id.id_main_synchronize:
			mSynchronizeManager.synchronize();
			break;
		case R.id.id_main_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.id_main_categories:
			// The categories entry opens the new listing screen at the root category, id 0.
			startActivity(new Intent(this, NewListingActivity.class).putExtra("mCategoryId", 0));
			break;
		case R.id.id_main_search:
			onSearchRequested();
			break;
		case R.id.id_main_my_auctions:
			startActivity(new Intent(this, MyAuctionsActivity.class));
			break;
		case R.id.id_main_filters:
			startActivity(new Intent(this, CommonFiltersActivity.class));
			break;
		case R.id.id_main_feed:
			// The feed screen uses the key "mCatId", not "mCategoryId".
			startActivity(new Intent(this, FeedActivity.class).putExtra("mCatId", 0));
			break;
		case R.id.id_main_favorites:
			startActivity(new Intent(this, FavoritCategoriesActivity.class));
			break;
		case R.id.id_main_test_panel:
			startActivity(new Intent(this, TestPanelActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Handled items return true; any other id falls through to the superclass.
		return true;
	}

	/**
	 * In widget mode a list returns the picked auction, or only its id when it comes from a stored
	 * list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (mAppWidgetId != 0 && resultCode == Activity.RESULT_OK && data != null)
		{
			// The widget id is read back from the result, not from mAppWidgetId, and is 0 if the
			// extra is missing.
			int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
			long auctionId = data.getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0);
			Auction auction = (Auction) data.getSerializableExtra(KangurSystem.EXTRA_AUCTION);
			// When no serialized auction came back, it is looked up by id in the auctions manager
			// and may be null.
			if (auction == null)
				auction = KangurSystem.getAuctionsManager().getAuction(auctionId);
			KangurSystem.getWidgetsManager().registerWidget(widgetId, auctionId, auction);

			Intent result = new Intent();
			result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(Activity.RESULT_OK, result);
			// The host reads the returned widget id and RESULT_OK to complete the widget's
			// configuration.
			finish();
		}
	}
}
