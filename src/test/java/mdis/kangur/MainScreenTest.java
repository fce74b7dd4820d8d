/*
 * Drives MainActivity under Robolectric and checks where its options menu, overview list and row
 * context menus lead. Each navigation test builds a fresh activity with setup(), clicks a menu
 * item or a list row, then pops the next started Intent from the activity's shadow to compare its
 * target class and its list-type extra. The ROWS table ties each overview position to its list
 * type, so the positional checks depend on its order. The synchronize test stores a password
 * first, waits for the toast that the asynchronous update posts, and checks that the watch list
 * stayed empty.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.favorit.FavoritCategoriesActivity;
import mdis.kangur.feed.FeedActivity;
import mdis.kangur.filter.CommonFiltersActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;
import mdis.kangur.listing.NewListingActivity;
import mdis.kangur.preferences.SettingsActivity;
import mdis.kangur.tests.TestPanelActivity;
import mdis.kangur.ui.MyAuctionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The start screen's way to the other screens, its lists overview and a failed synchronize all. */
public class MainScreenTest extends KangurTestBase {

	/**
	 * Overview rows in display order: position i must open list type ROWS[i]. Reordering the
	 * overview breaks eachOverviewRowOpensItsList and the positions 8 and 9 that
	 * theTrashRowCannotBeSynchronized uses.
	 */
	private static final ListType[] ROWS = { ListType.WATCH, ListType.WATCH_CL, ListType.BID, ListType.WON, ListType.NOT_WON,
			ListType.SELL, ListType.SOLD, ListType.NOT_SOLD, ListType.WIDGET, ListType.TRASH };

	/**
	 * Builds a fake context-menu item whose menu info carries the given row as both position and
	 * id, the form in which onContextItemSelected receives it. The target view is left null.
	 */
	private static MenuItem contextItem(int id, int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	@Test
	public void theMenuLeadsToTheScreensNothingElseOpens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object[][] entries = { { R.id.id_main_settings, SettingsActivity.class }, { R.id.id_main_categories, NewListingActivity.class },
				{ R.id.id_main_my_auctions, MyAuctionsActivity.class }, { R.id.id_main_filters, CommonFiltersActivity.class },
				{ R.id.id_main_feed, FeedActivity.class }, { R.id.id_main_favorites, FavoritCategoriesActivity.class },
				{ R.id.id_main_test_panel, TestPanelActivity.class } };

		for (Object[] entry : entries) {
			// getNextStartedActivity pops the intent it returns, so each loop pass sees only the
			// screen that its own menu item started.
			shadowOf(activity).clickMenuItem((Integer) entry[0]);
			assertEquals(((Class<?>) entry[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void eachOverviewRowOpensItsList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView overview = (ListView) activity.findViewById(R.id.overviewList);

		for (int row = 0; row < ROWS.length; row++) {
			overview.performItemClick(null, row, row);
			Intent list = shadowOf(activity).getNextStartedActivity();
			// Rows 0 to 7, watch through not-sold, open the dynamic list screen. Rows 8 and 9, the
			// widget and trash lists, open the plain AuctionsListActivity.
			Class<?> screen = row < 8 ? DynamicAuctionsListActivity.class : AuctionsListActivity.class;
			assertEquals(screen.getName(), list.getComponent().getClassName());
			// The list type travels as its enum name string, so row 3 sends "WON".
			assertEquals(ROWS[row].toString(), list.getStringExtra(KangurSystem.EXTRA_LIST_TYPE));
		}
		// and through the row's context menu
		activity.onContextItemSelected(contextItem(R.id.id_item_open, 3));
		// The open item of the context menu at position 3 maps to ROWS[3], WON, just as a click on
		// that row does.
		assertEquals("WON", shadowOf(activity).getNextStartedActivity().getStringExtra(KangurSystem.EXTRA_LIST_TYPE));
	}

	@Test
	public void theTrashRowCannotBeSynchronized() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView overview = (ListView) activity.findViewById(R.id.overviewList);

		// A real ContextMenuBuilder is used so that findItem sees exactly the items
		// onCreateContextMenu added for that row.
		ContextMenu trash = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(trash, overview, new AdapterContextMenuInfo(null, 9, 9));
		ContextMenu widget = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(widget, overview, new AdapterContextMenuInfo(null, 8, 8));

		// Position 9 is TRASH and gets no update item, while position 8, WIDGET, keeps it.
		assertNull(trash.findItem(R.id.id_item_update));
		assertNotNull(widget.findItem(R.id.id_item_update));
	}

	@Test
	public void synchronizeAllWithAWrongPasswordStoresNothing() throws Exception {
		// The stored password is one the test server rejects, so synchronize all ends with the
		// password error code shown in the toast.
		KangurSystem.getUserInfoManager().setUserPasswort(UserInfoManager.getSecurePassword("anna2013"));
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		shadowOf(activity).clickMenuItem(R.id.id_main_synchronize);

		// The update does not finish within the click, so the test polls until a toast exists
		// before it reads the text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.systemNotUpdated) + " - ERR_BS_USER_PASSWD", ShadowToast.getTextOfLatestToast());
		// After the failed synchronize the watch list still holds 0 auctions.
		assertEquals(Integer.valueOf(0), KangurSystem.getAuctionsManager().getAuctionsListSize(ListType.WATCH));
	}
}
