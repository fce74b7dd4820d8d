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
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The locally stored lists: an auction read from the server and kept in the content provider. */
public class AuctionsListActivityTest extends KangurTestBase {

	private static final String NOKIA = "Nokia Lumia 800 smartphone, black";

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
		assertEquals(KangurSystem.getListName(ListType.WIDGET), activity.getTitle().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith(NOKIA));
	}

	@Test
	public void withAWidgetIdATapPicksTheAuction() {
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
		assertNull(menu.findItem(R.id.id_item_update));
		assertNotNull(menu.findItem(R.id.id_item_remove_all));

		shadowOf(activity).clickMenuItem(R.id.id_item_remove_all);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		final ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(Integer.valueOf(0), KangurSystem.getAuctionsManager().getAuctionsListSize(ListType.TRASH));
	}
}
