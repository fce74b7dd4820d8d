/*
 * Checks the screen that lists the auctions stored locally for one ListType. Most tests use
 * storedList to store auction 2001, as the server returns it, into a list, then build the activity
 * with the list type as an extra and drive it: taps, the options and context menus, paging, and
 * leaving the screen and coming back. Work that runs off the main thread is awaited by polling the
 * adapter count or the latest toast. Results are checked both on screen and in the AuctionsManager
 * store.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The locally stored lists: an auction read from the server and kept in the content provider. */
public class AuctionsListActivityTest extends KangurTestBase {

	private static final String NOKIA = "Nokia Lumia 800 smartphone, black";

	/**
	 * Fills a bare auction with id 2001 from the server, stores it in the given list, and returns
	 * an Intent carrying only the list type name, which is how the screen learns which list to
	 * show.
	 */
	private static Intent storedList(ListType type) {
		Vector<Auction> auction = new Vector<Auction>();
		auction.add(new Auction());
		auction.get(0).setId(2001L);
		assertEquals(StateCode.OK, KangurSystem.getAuctionsService().updateAuction(auction));
		KangurSystem.getAuctionsManager().addAuction(auction.get(0), type);
		return new Intent().putExtra(KangurSystem.EXTRA_LIST_TYPE, type.toString());
	}

	@Test
	public void showsTheStoredAuctionsOfTheList() {
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class, storedList(ListType.WIDGET)).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.list);
		// The title is the list's display name, and the single row starts with the auction's name.
		assertEquals(KangurSystem.getListName(ListType.WIDGET), activity.getTitle().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith(NOKIA));
	}

	@Test
	public void withAWidgetIdATapPicksTheAuction() {
		// A widget id in the Intent turns a tap into a choice: the screen finishes with RESULT_OK
		// and hands back both the widget id and the chosen auction id.
		Intent intent = storedList(ListType.WIDGET).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class, intent).setup().get();

		((ListView) activity.findViewById(R.id.list)).performItemClick(null, 0, 0);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertEquals(2001L, shadowOf(activity).getResultIntent().getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0));
	}

	@Test
	public void trashMenuRemovesAllAfterConfirmation() throws Exception {
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class, storedList(ListType.TRASH)).setup().get();
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// The trash offers a remove-all item and no update item.
		assertNull(menu.findItem(R.id.id_item_update));
		assertNotNull(menu.findItem(R.id.id_item_remove_all));

		shadowOf(activity).clickMenuItem(R.id.id_item_remove_all);
		// Confirming the dialog starts the removal; the list empties only later, so the count is
		// awaited and then checked in the store.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		final ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(Integer.valueOf(0), KangurSystem.getAuctionsManager().getAuctionsListSize(ListType.TRASH));
	}

	@Test
	public void aTapOpensTheStoredAuction() {
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class, storedList(ListType.WIDGET)).setup().get();

		((ListView) activity.findViewById(R.id.list)).performItemClick(null, 0, 0);

		// Without a widget id, a tap starts the auction screen with the auction id and the list
		// type name.
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewAuctionActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2001L, open.getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0));
		assertEquals("WIDGET", open.getStringExtra(KangurSystem.EXTRA_LIST_TYPE));
	}

	@Test
	public void aLongListIsPagedBy20() throws Exception {
		// 25 auctions with end times a minute apart, id 1 ending first.
		for (long id = 1; id <= 25; id++) {
			Auction auction = new Auction();
			auction.setId(id);
			auction.setName("Auction " + id);
			auction.setEndTime(System.currentTimeMillis() + id * 60000L);
			KangurSystem.getAuctionsManager().addAuction(auction, ListType.TRASH);
		}
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class,
				new Intent().putExtra(KangurSystem.EXTRA_LIST_TYPE, "TRASH")).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// The first page shows 20 auctions plus one extra row at position 20, of view type 2,
		// which leads to the next page.
		assertEquals(21, list.getAdapter().getCount());
		assertEquals(2, list.getAdapter().getItemViewType(20));

		// Tapping that row loads the next page: 25 - 20 leaves five auctions, behind one row
		// leading back.
		list.performItemClick(null, 20, 20);

		// the previous-page row, then the five that end first (the trash shows the latest end first)
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals(1, list.getAdapter().getItemViewType(0));
		assertEquals("Auction 5", ((Auction) list.getAdapter().getItem(1)).getName());
	}

	@Test
	public void contextUpdateRefreshesOneAuctionAndRemoveMovesItToTheTrash() throws Exception {
		Intent intent = storedList(ListType.WIDGET);
		// The stored copy is given a stale name, so a successful update from the server shows as
		// the real name coming back.
		Auction stale = KangurSystem.getAuctionsManager().getAuction(2001L);
		stale.setName("Stale name");
		KangurSystem.getAuctionsManager().updateAuction(stale);
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class, intent).setup().get();

		// The context item carries position 0 through the menu info that contextItem builds.
		activity.onContextItemSelected(contextItem(R.id.id_item_update));
		waitFor(() -> activity.getString(R.string.auctionUpdated).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(NOKIA, KangurSystem.getAuctionsManager().getAuction(2001L).getName());

		activity.onContextItemSelected(contextItem(R.id.id_item_remove));
		// Remove moves the auction into the trash rather than deleting it, and the list on screen
		// empties.
		waitFor(() -> activity.getString(R.string.auctionRemoved).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
		assertTrue(KangurSystem.getAuctionsManager().isAuction(2001L, ListType.TRASH));
	}

	@Test
	public void anAuctionRemovedWhileTheListIsAwayLeavesABlankLastRow() {
		Auction second = new Auction();
		second.setId(2002L);
		second.setName("Second");
		KangurSystem.getAuctionsManager().addAuction(second, ListType.WATCH);
		ActivityController<AuctionsListActivity> controller = Robolectric.buildActivity(AuctionsListActivity.class, storedList(ListType.WATCH)).setup();
		// Pausing, saving state and stopping put the screen in the background before the store
		// changes behind it.
		controller.pause().saveInstanceState(new Bundle()).stop();

		KangurSystem.getAuctionsManager().removeAuction(2002L, ListType.WATCH);
		// After coming back the list still has two rows: the removed auction leaves a row with
		// blank text rather than a shorter list.
		controller.restart().start().resume();

		ListView list = (ListView) controller.get().findViewById(R.id.list);
		assertTrue(row(list, 0).startsWith(NOKIA));
		assertEquals("", row(list, 1).trim());
	}

	@Test
	public void aRemovalCancelledByItsDialogIsToldOnce() throws Exception {
		AuctionsListActivity activity = Robolectric.buildActivity(AuctionsListActivity.class, storedList(ListType.WIDGET)).setup().get();

		activity.onContextItemSelected(contextItem(R.id.id_item_remove));
		// Cancelling the confirm dialog must produce exactly one actionCanceled toast.
		ShadowDialog.getLatestDialog().cancel();

		waitFor(() -> activity.getString(R.string.actionCanceled).equals(ShadowToast.getTextOfLatestToast()));
		// the task's own end, on the worker, comes within this time
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// Only one toast is allowed; a second one, posted when the task ends, would report the
		// cancellation twice.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	private static MenuItem contextItem(int id) {
		// Overrides getMenuInfo so the activity reads position 0, the first row, as it would after
		// a long press on that row.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(null, 0, 0);
			}
		};
	}
}
