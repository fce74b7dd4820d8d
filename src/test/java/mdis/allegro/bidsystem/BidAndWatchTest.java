/*
 * Checks bidding and the watch list against the test data, reading the auction or the list count
 * after each change to confirm it. Each test repeats a request to check it is refused once it no
 * longer applies.
 */
package mdis.allegro.bidsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mdis.bidsystem2.bid.BidInfo;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;

import org.junit.Test;

/** Bidding and the watch list. */
public class BidAndWatchTest extends MarketTestBase {

	/**
	 * A one-unit bid; the answer echoes the price with two decimals, e.g. 1250f gives "1250.00".
	 */
	private static BidInfo bid(float price) {
		BidInfo bid = new BidInfo();
		bid.mPrice = price;
		bid.mQuantity = 1L;
		return bid;
	}

	@Test
	public void bidRaisesThePriceAndALowerOneIsRefused() throws Exception {
		BidSystem bs = bidSystem("ewa", "ewa2012");
		String[] answer = new String[1];
		assertEquals(StateCode.OK, bs.bidAuction(2007L, bid(1250f), null, answer));
		assertEquals("1250.00", answer[0]);
		Auction a = bs.getAuction(2007L, false);
		assertEquals(1250f, a.getCurrentPrice(), 0.001f);
		assertEquals("ewa", a.getHighBidderLogin());
		assertEquals(Integer.valueOf(1), a.getBidCount());

		// An equal second bid is refused, the answer names the amount to beat, and the price stays
		// 1250.
		assertEquals(StateCode.ERR_BS_CANNOT_BID_ITEM, bs.bidAuction(2007L, bid(1250f), null, answer));
		assertTrue(answer[0], answer[0].contains("more than 1250.00"));
		assertEquals(1250f, bs.getAuction(2007L, false).getCurrentPrice(), 0.001f);
	}

	@Test
	public void watchThenRemove() throws Exception {
		BidSystem bs = bidSystem("darek", "darek2012");
		Integer[] count = new Integer[1];
		assertEquals(StateCode.OK, bs.getListAuctionsCount(ListType.WATCH, count));
		int before = count[0];
		String[] error = new String[1];
		assertEquals(StateCode.OK, bs.watchAuction(2022L, error));
		// Watching twice gives plain ERR with an "already" message, and the count rises by one
		// only.
		assertEquals(StateCode.ERR, bs.watchAuction(2022L, error));
		assertTrue(error[0], error[0].contains("already"));
		bs.getListAuctionsCount(ListType.WATCH, count);
		assertEquals(before + 1, count[0].intValue());
		assertTrue(bs.getAuctionsID(ListType.WATCH).contains(2022L));

		assertEquals(StateCode.OK, bs.removeAuction(2022L, ""));
		// A second removal gives ERR, and the count returns to its starting value.
		assertEquals(StateCode.ERR, bs.removeAuction(2022L, ""));
		bs.getListAuctionsCount(ListType.WATCH, count);
		assertEquals(before, count[0].intValue());
	}
}
