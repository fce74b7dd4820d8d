/*
 * Tests the activity that shows a server list chosen by EXTRA_LIST_TYPE, opened through open().
 * open() waits until the list is empty or its first row is no longer of view type 2. names() keeps
 * the rows of view type 0 and cuts each at the first " | ", which gives the auction names.
 * longWatchList and restoreWatchList change the server's watch list for another account and share
 * sAdded. Each call to the first needs the second, here in a finally block, or later tests see the
 * longer list.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A server list opened from the lists overview, paged by 8. */
public class DynamicAuctionsListActivityTest extends KangurTestBase {

	/**
	 * Ids to add to the watch list; only those the server accepts with OK are recorded in sAdded.
	 */
	private static final long[] EXTRA_WATCHED = { 2001, 2002, 2003, 2004, 2005, 2008, 2015, 2016, 2017, 2019, 2021, 2023, 2034, 2036 };
	/**
	 * Shared by the two helpers; it is cleared after removal, so a second restore removes nothing
	 * twice.
	 */
	private static final List<Long> sAdded = new ArrayList<Long>();

	/** Switches the account to darek and makes his watch list on the server 16 long; gives its length. */
	public static int longWatchList() throws BidSystemException {
		// The login and the hashed password must both change, or the server calls still run under
		// the stored account.
		KangurSystem.getUserInfoManager().setUserLogin("darek");
		KangurSystem.getUserInfoManager().setUserPasswort(UserInfoManager.getSecurePassword("darek2012"));
		for (long id : EXTRA_WATCHED)
			if (KangurSystem.getBidSystem().watchAuction(id, new String[1]) == StateCode.OK)
				sAdded.add(id);
		// A one-element array is the out parameter that getListAuctionsCount fills; the result is
		// the server's full count, not how many ids were added.
		Integer[] count = { 0 };
		KangurSystem.getBidSystem().getListAuctionsCount(ListType.WATCH, count);
		return count[0];
	}

	/** Takes back what longWatchList added. */
	public static void restoreWatchList() throws BidSystemException {
		for (Long id : sAdded)
			KangurSystem.getBidSystem().removeAuction(id, "");
		sAdded.clear();
	}

	private static ListView open(ListType type) throws Exception {
		DynamicAuctionsListActivity activity = Robolectric.buildActivity(DynamicAuctionsListActivity.class,
				new Intent().putExtra(KangurSystem.EXTRA_LIST_TYPE, type.toString())).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.list);
		// An empty list passes at once; otherwise the test waits until row 0 leaves view type 2,
		// which the tests treat as not yet answered.
		waitFor(() -> list.getAdapter().getCount() == 0 || list.getAdapter().getItemViewType(0) != 2);
		return list;
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItemViewType(i) == 0)
				names.add(row(list, i).split(" \\| ")[0]);
		return names;
	}

	@Test
	public void theWatchListShowsTheServerRowsAndOpensAnAuction() throws Exception {
		ListView list = open(ListType.WATCH);

		// Every id the server holds for the watch list has a row here.
		assertEquals(KangurSystem.getBidSystem().getAuctionsID(ListType.WATCH).size(), list.getAdapter().getCount());
		assertTrue(names(list).contains("The Hobbit, first Polish edition"));
		// Tapping position 1 starts the auction screen with that row's auction, its position and
		// the list type's name.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf((DynamicAuctionsListActivity) list.getContext()).getNextStartedActivity();
		assertEquals(NewAuctionActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW", open.getAction());
		assertEquals(names(list).get(1), ((Auction) open.getSerializableExtra(KangurSystem.EXTRA_AUCTION)).getName());
		assertEquals(1, open.getIntExtra(DynamicAuctionsList.EXTRA_POSITION, -1));
		assertEquals("WATCH", open.getStringExtra(KangurSystem.EXTRA_LIST_TYPE));
	}

	@Test
	public void aLongListComesInPagesOf8() throws Exception {
		int size = longWatchList();
		try {
			final ListView list = open(ListType.WATCH);
			// A full page of 8 auction rows plus one row of view type 1 at position 8.
			assertEquals(9, list.getAdapter().getCount());
			assertEquals(1, list.getAdapter().getItemViewType(8));

			// showing a row near the end fetches the next page
			row(list, 5);
			// Paging goes on in the background until every auction the server counts is named.
			waitFor(() -> names(list).size() == size);
		} finally {
			restoreWatchList();
		}
	}

	@Test
	public void anAuctionRemovedOnItsScreenLeavesTheList() throws Exception {
		// Each list type is paired with the result code the auction screen returns for removal
		// from it: WATCH with -100, WATCH_CL with -101.
		ListType[] lists = { ListType.WATCH, ListType.WATCH_CL };
		int[] results = { -100, -101 };
		for (int i = 0; i < lists.length; i++) {
			ListView list = open(lists[i]);
			int rows = list.getAdapter().getCount();
			String second = names(list).get(1);

			((DynamicAuctionsListActivity) list.getContext()).onActivityResult(0, results[i],
					new Intent().putExtra(DynamicAuctionsList.EXTRA_POSITION, 0));

			// The row at position 0 is dropped, so the count falls by one and the old second row
			// moves up.
			assertEquals(rows - 1, list.getAdapter().getCount());
			assertEquals(second, names(list).get(0));
		}
	}

	@Test
	public void anEmptyListShowsNoRows() throws Exception {
		// An empty SOLD list shows no rows and no toast, so an empty list is not treated as an
		// error.
		assertEquals(0, open(ListType.SOLD).getAdapter().getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPasswordAsksToCheckTheLogin() throws Exception {
		// The stored login stays, but the password hash no longer matches it.
		KangurSystem.getUserInfoManager().setUserPasswort(UserInfoManager.getSecurePassword("anna2013"));

		ListView list = open(ListType.BID);

		// only the row that retries
		assertEquals(1, list.getAdapter().getCount());
		// The lone row has view type 3, and the toast joins the search error and the check-login
		// hint with one space.
		assertEquals(3, list.getAdapter().getItemViewType(0));
		assertEquals(list.getContext().getString(R.string.stringSearchError) + " " + list.getContext().getString(R.string.stringCheckLogin),
				ShadowToast.getTextOfLatestToast());
	}
}
