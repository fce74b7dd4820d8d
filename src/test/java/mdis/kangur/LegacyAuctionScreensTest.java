/*
 * Opens each older auction screen with the Intent a list or a menu would send, carrying the
 * auction that server(2001L) reads. Each test checks what the screen shows through texts() of the
 * whole window. The shared check looks for the auction's name and two prices among the visible
 * texts, and for at least one non-empty group in the expandable list. Screens that fill in later
 * are checked with waitFor instead.
 */
package mdis.kangur;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.AuctionInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older auction screens, which nothing in the app starts any more, opened by their Intents. */
public class LegacyAuctionScreensTest extends AuctionScreenTestBase {

	private static final String NOKIA = "Nokia Lumia 800 smartphone, black";

	/** As a list opens an auction: with the auction read from the server. */
	private static Intent fromList() throws Exception {
		// The action and the SEARCH list type are those a list sends when it opens an auction.
		return new Intent(AuctionActivity.DYNAMIC_AUCTION_SHOW).putExtra(KangurSystem.EXTRA_AUCTION, server(2001L))
				.putExtra(KangurSystem.EXTRA_LIST_TYPE, ListType.SEARCH.toString());
	}

	private static List<String> shown(Activity activity) {
		// Only visible views count, because texts() skips the rest.
		return texts(activity.getWindow().getDecorView());
	}

	/** The header of the auction and the first group of its expandable list. */
	private static void showsTheNokia(Activity activity) {
		// containsAll ignores order, so the texts may appear anywhere in the window.
		assertTrue(shown(activity).containsAll(Arrays.asList(NOKIA, "350.00 zł", "650.00 zł")));
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ExpandableListView01);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertTrue(groups.getGroupCount() > 0);
		// With no convertView the adapter builds a fresh group view, whose texts must not be
		// empty.
		assertTrue(texts(groups.getGroupView(0, true, null, list)).size() > 0);
	}

	@Test
	public void theAuctionScreenShowsTheAuctionInItsExpandableList() throws Exception {
		showsTheNokia(Robolectric.buildActivity(AuctionActivity.class, fromList()).setup().get());
	}

	@Test
	public void theTemporaryAuctionScreenShowsTheAuctionItIsGiven() throws Exception {
		Intent intent = new Intent().putExtra(KangurSystem.EXTRA_AUCTION, server(2001L));

		showsTheNokia(Robolectric.buildActivity(TemporaryAuctionActivity.class, intent).setup().get());
	}

	@Test
	public void theTabHostShowsTheAuctionInItsFirstTab() throws Exception {
		final AuctionInfo activity = Robolectric.buildActivity(AuctionInfo.class, fromList()).setup().get();

		// The first tab fills in after setup, so the test waits for the texts.
		waitFor(() -> shown(activity).containsAll(Arrays.asList(NOKIA, "350.00 zł")));
	}

	@Test
	public void thePostageScreenFromTheAuctionMenuShowsTheShipments() throws Exception {
		AuctionActivity auction = Robolectric.buildActivity(AuctionActivity.class, fromList()).setup().get();

		// click picks the postage item of the auction's menu and gives back the Intent it starts,
		// which then opens the postage screen.
		Intent postage = click(auction, R.id.id_item_postage_info);
		final PostageInfoActivity activity = Robolectric.buildActivity(PostageInfoActivity.class, postage).setup().get();

		// Each shipment's name and price, and the shipping note, must appear once loaded.
		waitFor(() -> shown(activity).containsAll(Arrays.asList("Courier, prepaid", "15.00 zł", "Courier, cash on delivery",
				"20.00 zł", "Sent the day after payment")));
	}
}
