/*
 * Checks what happens after a sale: contact data of the other party, listing an ended item again,
 * ending an item early and sending a message. Each test logs in as a user of the test data through
 * bidSystem and checks both success replies and the state codes and fault text of refused
 * requests. Where a call changes something, the test reads a count or the auction again to confirm
 * the effect. Results come back through one-element arrays that the calls fill.
 */
package mdis.allegro.bidsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.message.MessageData;
import mdis.bidsystem2.postbuy.PostBuyInfoList;
import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.bidsystem2.sell.cancel.FinishItemResult;

import org.junit.Test;

/** Contact data after a sale, listing again, ending an item early and messages. */
public class AfterSaleTest extends MarketTestBase {

	@Test
	public void postBuyDataShowsTheOtherSide() throws Exception {
		// Queried by one party of auction 2009, the single entry describes the other party: login,
		// city, two bank accounts and company address.
		PostBuyInfoList seller = bidSystem("anna_k", "anna2012").getPostBuyData(2009L);
		assertEquals(1, seller.size());
		assertEquals("bartek", seller.get(0).getUserInfo().mLogin);
		assertEquals("Warszawa", seller.get(0).getUserInfo().mCity);
		assertEquals(2, seller.get(0).getBankAccounts().size());
		assertEquals("Marek", seller.get(0).getCompanyAddress().mFirstName);

		// For auction 2013 there is one entry per buyer, in the order checked.
		PostBuyInfoList buyers = bidSystem("bartek", "bartek2012").getPostBuyData(2013L);
		assertEquals(2, buyers.size());
		assertEquals("anna_k", buyers.get(0).getUserInfo().mLogin);
		assertEquals("darek", buyers.get(1).getUserInfo().mLogin);
	}

	@Test
	public void sellAgainListsAnEndedItemAnew() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		Integer[] count = new Integer[1];
		bs.getListAuctionsCount(ListType.SELL, count);
		// The count is read before and after so the test proves a new listing appeared, not only
		// an OK reply.
		int before = count[0];
		SellAgainResult[] result = { new SellAgainResult() };
		assertEquals(StateCode.OK, bs.sellAgain(2035L, 0L, 7, 0, 1, result));
		// An OK state code still carries a per-item outcome in the result: 1 here, 0 for the
		// refused item below.
		assertEquals(Integer.valueOf(1), result[0].getResultCode());
		assertTrue(result[0].getSellItemInfo(), result[0].getSellItemInfo().startsWith("Listed again as item"));
		bs.getListAuctionsCount(ListType.SELL, count);
		assertEquals(before + 1, count[0].intValue());

		// The result array is reused; for item 2034 the state code stays OK while the result code
		// and fault text report the refusal.
		assertEquals(StateCode.OK, bs.sellAgain(2034L, 0L, 7, 0, 2, result));
		assertEquals(Integer.valueOf(0), result[0].getResultCode());
		assertTrue(result[0].getFaultString(), result[0].getFaultString().contains("after it ended"));
	}

	@Test
	public void finishItemEndsItAndCancelsTheBids() throws Exception {
		BidSystem bs = bidSystem("celina", "celina2012");
		FinishItemResult[] result = { new FinishItemResult() };
		// An empty reason with the flag set to 1 is refused with a code asking for a reason, and
		// the fault text says so.
		assertEquals(StateCode.ERR_BS_GIVE_CANCEL_BIDS_REASON, bs.sellCancel(2026L, 1, "", result));
		assertTrue(result[0].getFaultString(), result[0].getFaultString().contains("reason"));
		assertEquals(StateCode.ERR_BS_YOU_CANT_CHANGE_ITEM, bs.sellCancel(2001L, 0, null, result));

		assertEquals(StateCode.OK, bs.sellCancel(2026L, 1, "The drill was damaged", result));
		assertEquals(Integer.valueOf(1), result[0].getResultCode());
		Auction a = bs.getAuction(2026L, false);
		assertEquals(Integer.valueOf(0), a.getBidCount());
		// Once ended, the item has no bids and an end time no later than now, and a second attempt
		// is refused.
		assertTrue(a.getEndTime() <= System.currentTimeMillis());
		assertEquals(StateCode.ERR_BS_YOU_CANT_CHANGE_ITEM, bs.sellCancel(2026L, 0, null, result));
	}

	@Test
	public void messageGoesToTheSeller() throws Exception {
		BidSystem bs = bidSystem("darek", "darek2012");
		MessageData message = new MessageData();
		message.setAuctionId(2016L);
		message.setOptions(1);
		message.setText("Is the book signed?");
		String[] answer = new String[1];
		assertEquals(StateCode.OK, bs.sendMessage(message, answer));
		// The reply names the seller as recipient; an unknown item id gives ERR_BS_INVALID_ITEM_ID
		// with the id in the text.
		assertTrue(answer[0], answer[0].endsWith("sent to celina"));
		message.setAuctionId(9999L);
		assertEquals(StateCode.ERR_BS_INVALID_ITEM_ID, bs.sendMessage(message, answer));
		assertTrue(answer[0], answer[0].contains("9999"));
	}
}
