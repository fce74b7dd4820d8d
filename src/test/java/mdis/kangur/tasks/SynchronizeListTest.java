/*
 * Tests updating one stored list against the server. store puts a local Auction into the auctions
 * manager under a list, with an id, a name and an end one hour ahead. updateFromOverview builds
 * the start screen, sends it the update context item with the row as menu position and waits for a
 * toast. server reads the ids the bid system holds for a list. The tests check that the watch and
 * won lists end up matching the server, that auctions not there move to the trash, that the widget
 * list's menu refreshes names, and that a failed login leaves the list untouched.
 */
package mdis.kangur.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Window;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionsListActivity;
import mdis.kangur.KangurTestBase;
import mdis.kangur.MainActivity;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Synchronizing one list with the server, from the overview's context menu or a stored list's menu. */
public class SynchronizeListTest extends KangurTestBase {

	/**
	 * Overview row positions of the watch and won lists, used as the context menu position.
	 */
	private static final int WATCH_ROW = 0, WON_ROW = 3;

	private static void store(long id, String name, ListType list) {
		Auction auction = new Auction();
		auction.setId(id);
		auction.setName(name);
		// 3600000 ms is one hour, so the stored auction is still running when the update handles
		// it.
		auction.setEndTime(System.currentTimeMillis() + 3600000L);
		KangurSystem.getAuctionsManager().addAuction(auction, list);
	}

	/** "Update" in the context menu of an overview row; waits for the result toast. */
	private static Activity updateFromOverview(final int row) throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The anonymous item overrides getMenuInfo because the row reaches the activity through an
		// AdapterContextMenuInfo; its view is null, and position and id are both the row.
		activity.onContextItemSelected(new RoboMenuItem(R.id.id_item_update) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new android.widget.AdapterView.AdapterContextMenuInfo(null, row, row);
			}
		});
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	private static Vector<Long> server(ListType list) throws Exception {
		return KangurSystem.getBidSystem().getAuctionsID(list);
	}

	@Test
	public void theWatchListTakesTheServersAuctionsAndDropsTheOthersToTheTrash() throws Throwable {
		// 2002 is expected to leave the watch list on update and 9999 is unknown to the server;
		// both must end up in the trash.
		store(2002L, "Not watched any more", ListType.WATCH);
		store(9999L, "Gone from the server", ListType.WATCH);

		Activity activity = updateFromOverview(WATCH_ROW);

		assertEquals(activity.getString(R.string.listUpdated), ShadowToast.getTextOfLatestToast());
		Vector<Long> watched = KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.WATCH);
		assertTrue(watched.containsAll(server(ListType.WATCH)));
		// Equal sizes together with containsAll make the local watch list hold exactly the
		// server's ids.
		assertEquals(server(ListType.WATCH).size(), watched.size());
		assertTrue(KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.TRASH).containsAll(java.util.Arrays.asList(2002L, 9999L)));
		// with their thumbnails
		assertTrue(KangurSystem.getThumbsManager().getNoThumbList(ListType.WATCH).isEmpty());
	}

	@Test
	public void anEndedListTakesNewAuctionsAndDropsTheOthersToTheTrash() throws Exception {
		store(2001L, "Not won", ListType.WON);

		updateFromOverview(WON_ROW);

		Vector<Long> won = KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.WON);
		assertEquals(server(ListType.WON).size(), won.size());
		assertTrue(won.containsAll(server(ListType.WON)));
		assertTrue(KangurSystem.getAuctionsManager().isAuction(2001L, ListType.TRASH));
	}

	@Test
	public void theWidgetListMenuRefreshesItsAuctions() throws Exception {
		store(2001L, "Stale name", ListType.WIDGET);
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class,
				new Intent().putExtra(KangurSystem.EXTRA_LIST_TYPE, "WIDGET")).setup().get();
		// The options menu is created on a RoboMenu first so that clickMenuItem can find the
		// update item.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));

		shadowOf(activity).clickMenuItem(R.id.id_item_update);

		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.listUpdated), ShadowToast.getTextOfLatestToast());
		// After the update, the stale local name of 2001 is replaced by the name the server holds.
		assertEquals("Nokia Lumia 800 smartphone, black", KangurSystem.getAuctionsManager().getAuction(2001L).getName());
	}

	@Test
	public void aFailedUpdateSaysWhyAndKeepsTheList() throws Exception {
		store(2002L, "Kept", ListType.WATCH);
		// A different password is stored through getSecurePassword, so the update fails with the
		// password error checked below.
		KangurSystem.getUserInfoManager().setUserPasswort(UserInfoManager.getSecurePassword("anna2013"));

		Activity activity = updateFromOverview(WATCH_ROW);

		// The toast is the not-updated text followed by " - " and the server's error code.
		assertEquals(activity.getString(R.string.listNotUpdated) + " - ERR_BS_USER_PASSWD", ShadowToast.getTextOfLatestToast());
		// The local watch list still holds only 2002, and nothing was moved to the trash.
		assertEquals(java.util.Arrays.asList(2002L), KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.WATCH));
	}
}
