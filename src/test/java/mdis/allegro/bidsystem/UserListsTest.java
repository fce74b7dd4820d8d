/*
 * Checks the signed-in user's own lists: counts per ListType, the watch list, and the paged buying
 * and selling lists read through UserListRequest. A request is built by the helper from a numeric
 * list type, a page size and a page number. After a call the request also carries the full count
 * in mViewMaxCount. The buyer tests run as anna_k and the seller test as bartek, each with a
 * BidSystem of its own.
 */
package mdis.allegro.bidsystem;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ListSortOptions;
import mdis.bidsystem2.user.UserListRequest;

import org.junit.Test;

/** The user's buying and selling lists and their counts. */
public class UserListsTest extends MarketTestBase {

	/**
	 * The page argument is a page index, not a row offset: request(6, 3, 1) returns only the
	 * fourth and last won auction.
	 */
	private static UserListRequest request(int type, int limit, int page) {
		UserListRequest r = new UserListRequest();
		r.mListType = type;
		r.mViewLimit = limit;
		r.mViewOffset = page;
		r.mSortOptions = new ListSortOptions();
		return r;
	}

	private static Vector<Long> ids(Vector<Auction> auctions) {
		Vector<Long> ids = new Vector<Long>();
		for (Auction a : auctions)
			ids.add(a.getID());
		return ids;
	}

	@Test
	public void buyersListsAndCounts() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		// getListAuctionsCount writes into count[0]; the same array is reused, so the second check
		// sees the NOT_WON count in place of the WON one.
		Integer[] count = new Integer[1];
		assertEquals(StateCode.OK, bs.getListAuctionsCount(ListType.WON, count));
		assertEquals(Integer.valueOf(4), count[0]);
		bs.getListAuctionsCount(ListType.NOT_WON, count);
		assertEquals(Integer.valueOf(1), count[0]);
		assertEquals(Arrays.asList(2020L, 2009L), ids(bs.getAuctions(ListType.WATCH_CL, 25, 0, false)));

		// List type 6 holds as many auctions as the WON count above, 4; a page size of 3 gives
		// three auctions on page 0 and one on page 1.
		UserListRequest won = request(6, 3, 0);
		Vector<Auction> auctions = new Vector<Auction>();
		assertEquals(StateCode.OK, bs.getUserListAuctions(won, auctions));
		assertEquals(Arrays.asList(2033L, 2013L, 2009L), ids(auctions));
		assertEquals(Integer.valueOf(4), won.mViewMaxCount);
		assertEquals("bartek", auctions.get(2).getSellerLogin());
		assertEquals(1300f, auctions.get(2).getCurrentPrice(), 0.001f);
		// The vector is emptied so that the next assertion sees only what page 1 returns.
		auctions.clear();
		assertEquals(StateCode.OK, bs.getUserListAuctions(request(6, 3, 1), auctions));
		assertEquals(Arrays.asList(2003L), ids(auctions));
	}

	/** Sold and not sold items carry the start time in milliseconds, like the auction itself. */
	@Test
	public void sellersListsAndStartTimes() throws Exception {
		BidSystem bs = bidSystem("bartek", "bartek2012");
		Vector<Auction> sold = new Vector<Auction>();
		assertEquals(StateCode.OK, bs.getUserListAuctions(request(3, 10, 0), sold));
		assertEquals(Arrays.asList(2013L, 2011L, 2009L), ids(sold));
		assertEquals(Integer.valueOf(3), sold.get(0).getSoldQuantity());
		// A list item's start time must equal that of the full auction read by getAuction, so both
		// carry the same unit.
		assertEquals(bs.getAuction(2013L, false).getStartTime(), sold.get(0).getStartTime());
		Vector<Auction> notSold = new Vector<Auction>();
		assertEquals(StateCode.OK, bs.getUserListAuctions(request(4, 10, 0), notSold));
		// The second item of list type 4 is 2014, whose reserve price and start time are checked.
		assertEquals(2014L, notSold.get(1).getID().longValue());
		assertEquals(4000f, notSold.get(1).getReservedPrice(), 0.001f);
		assertEquals(bs.getAuction(2014L, false).getStartTime(), notSold.get(1).getStartTime());
	}
}
