/*
 * Checks what the BidSystem returns about a seller: profile counts and ratings, a login looked up
 * by user id, the seller's auctions read page by page, and feedback split by kind. Each test gets
 * its own BidSystem signed in as anna_k from the base class and reads the shared data set through
 * it. The counts agree across tests: the five positive and one negative feedback in the profile
 * are also the sizes of the two feedback lists.
 */
package mdis.allegro.bidsystem;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.feedback.FeedbacksList;
import mdis.bidsystem2.feedback.FeedbacksListRequest;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.bidsystem2.seller.SellerListRequest;

import org.junit.Test;

/** What the app shows of a seller: data, login, auctions and feedback. */
public class SellerTest extends MarketTestBase {

	@Test
	public void sellerDataCountsTheFeedback() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		SellerInfo info = new SellerInfo();
		// getSellerInfo fills the SellerInfo passed in and returns only a state code; an unknown
		// id gives ERR_BS_USER_NOT_FOUND rather than an exception, as the last check shows.
		assertEquals(StateCode.OK, bs.getSellerInfo(12L, info));
		assertEquals("bartek", info.getLogin());
		assertEquals(Integer.valueOf(4), info.getRating());
		assertEquals(Integer.valueOf(5), info.getPositiveFeedbacks().mAll);
		assertEquals(Integer.valueOf(1), info.getNegativeFeedbacks().mAll);
		assertEquals(4, info.getSellerRatingsList().size());
		assertEquals(4.9f, info.getSellerRatingsList().get(0).mRating, 0.001f);
		assertEquals(StateCode.ERR_BS_USER_NOT_FOUND, bs.getSellerInfo(99L, new SellerInfo()));

		// getSellerLogin hands its result back through a one-slot array, so the array must exist
		// before the call.
		String[] login = new String[1];
		assertEquals(StateCode.OK, bs.getSellerLogin(13L, login));
		assertEquals("celina", login[0]);
	}

	@Test
	public void sellerAuctionsPageByPage() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		SellerListRequest request = new SellerListRequest();
		request.setSellerID(14L);
		request.setCountryId(1);
		request.setSearchLimit(3);
		Vector<Long> ids = new Vector<Long>();
		Vector<Auction> page = bs.getSellerAuctions(request);
		for (Auction a : page)
			ids.add(a.getID());
		assertEquals(Arrays.asList(2030L, 2027L, 2031L), ids);
		// The request is also an output: after the call it carries the total count, 5, though only
		// 3 auctions came back.
		assertEquals(Integer.valueOf(5), request.getSearchMaxCount());
		assertEquals(bs.getAuction(2030L, false).getStartTime(), page.get(0).getStartTime());
		// Offset 1 with limit 3 gives the remaining 2 of 5, so the offset counts pages, not rows;
		// a row offset of 1 would have given 3.
		request.setSearchOffset(1);
		assertEquals(2, bs.getSellerAuctions(request).size());
	}

	@Test
	public void feedbackOfAKindNewestFirst() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		FeedbacksListRequest request = new FeedbacksListRequest();
		request.setSellerID(12);
		// Type 0 gives the 5 feedbacks and type 1 the 1, matching the positive and negative counts
		// in the seller data.
		request.setType(0);
		FeedbacksList positive = bs.getGetUserFeedbacks(request);
		assertEquals(5, positive.size());
		assertEquals(Integer.valueOf(5), request.getSearchMaxCount());
		assertEquals("celina", positive.get(0).mUserLogin);
		assertEquals("SELLER", positive.get(0).mReceiverType);
		request.setType(1);
		FeedbacksList negative = bs.getGetUserFeedbacks(request);
		assertEquals(1, negative.size());
		assertEquals("Parcel came late and damaged.", negative.get(0).mComment);
	}
}
