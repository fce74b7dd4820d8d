/*
 * Presses buttons on the TestPanel activity and checks what each one does. Buttons 02 to 04 start
 * AuctionsListActivity for the dummy, watch and watch-cl lists, and building that screen from the
 * intent confirms it reads the type back. Button 05 synchronizes the watch list behind a progress
 * dialog. Button 01 generates test auctions that the dummy list then shows with thumbnails.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old test panel: dummy thumbnails, the stored lists, synchronizing the watch list. */
public class TestPanelTest extends KangurTestBase {

	@Test
	public void theListButtonsOpenTheStoredLists() {
		TestPanel panel = Robolectric.buildActivity(TestPanel.class).setup().get();
		// buttons and lists are parallel arrays: buttons[i] must open lists[i].
		int[] buttons = { R.id.Button02, R.id.Button03, R.id.Button04 };
		ListType[] lists = { ListType.DUMMY, ListType.WATCH, ListType.WATCH_CL };

		for (int i = 0; i < buttons.length; i++) {
			panel.findViewById(buttons[i]).performClick();
			Intent list = shadowOf(panel).getNextStartedActivity();
			assertEquals(AuctionsListActivity.class.getName(), list.getComponent().getClassName());
			// the list screen reads the type by its name
			AuctionsListActivity screen = Robolectric.buildActivity(AuctionsListActivity.class, list).setup().get();
			// Both sides are turned into strings so the CharSequence title can be compared with
			// the list's name.
			assertEquals(String.valueOf(KangurSystem.getListName(lists[i])), String.valueOf(screen.getTitle()));
		}
	}

	@Test
	public void theSynchronizeButtonFillsTheWatchList() throws Exception {
		TestPanel panel = Robolectric.buildActivity(TestPanel.class).setup().get();

		panel.findViewById(R.id.Button05).performClick();

		// The progress dialog is already showing right after the click, before the update has
		// finished.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The toast text marks the end of the update. After it, the stored watch list must hold as
		// many ids as the bid system reports for WATCH.
		waitFor(() -> "Lista zostala zakualizowana!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(KangurSystem.getBidSystem().getAuctionsID(ListType.WATCH).size(),
				KangurSystem.getAuctionsManager().getAuctionsIDs(ListType.WATCH).size());
	}

	@Test
	public void theGenerateButtonStoresTestAuctionsThatTheTestListShowsWithTheDummyThumbnail() throws Throwable {
		TestPanel panel = Robolectric.buildActivity(TestPanel.class).setup().get();

		// Button 01 stores the generated auctions, and button 02 then opens the dummy list that
		// holds them.
		panel.findViewById(R.id.Button01).performClick();
		panel.findViewById(R.id.Button02).performClick();

		AuctionsListActivity screen = Robolectric.buildActivity(AuctionsListActivity.class,
				shadowOf(panel).getNextStartedActivity()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Five generated auctions appear. Since the no-thumb list of DUMMY is empty, each of them
		// has its thumbnail.
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("Aukcja testowa 1"));
		assertTrue(KangurSystem.getThumbsManager().getNoThumbList(ListType.DUMMY).isEmpty());
	}
}
