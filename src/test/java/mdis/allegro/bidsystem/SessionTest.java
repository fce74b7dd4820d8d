/*
 * Checks signing in against the server, the server clock, and a call that signs in by itself.
 * checkLogin takes the password hash rather than the plain text, plus a country id; getSystemTime
 * and getBiddersList return their results through arrays the caller hands in.
 */
package mdis.allegro.bidsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.kern.StateCode;

import org.junit.Test;

/** Logging in, the server's clock and a call that must log in first. */
public class SessionTest extends MarketTestBase {

	@Test
	public void loginChecksThePassword() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		assertEquals(StateCode.OK, bs.checkLogin("anna_k", hash("anna2012"), 1));
		assertEquals(StateCode.ERR, bs.checkLogin("anna_k", hash("wrong"), 1));
		// An unknown country id is reported with its own code, distinct from the plain ERR of a
		// wrong password.
		assertEquals(StateCode.ERR_BS_INPUT_COUNTRY_ERROR, bs.checkLogin("anna_k", hash("anna2012"), 99));
	}

	@Test
	public void systemTimeIsTheServersClock() throws Exception {
		Long[] time = new Long[2];
		assertEquals(StateCode.OK, bidSystem("ewa", "ewa2012").getSystemTime(1, time));
		// time[0] is in seconds, so the local clock is divided by 1000; a minute's slack allows
		// for the gap between the two reads.
		assertTrue(Math.abs(time[0] - System.currentTimeMillis() / 1000) < 60);
	}

	/** The bidders list sends the handle without logging in: the first answer asks for a login. */
	@Test
	public void biddersListLogsInAndListsTheOffers() throws Exception {
		// The one-slot array is filled before the call and read back at index 0 after it.
		BiddersList[] bidders = { new BiddersList() };
		assertEquals(StateCode.OK, bidSystem("darek", "darek2012").getBiddersList(2009L, bidders));
		assertEquals(Integer.valueOf(3), bidders[0].getSize());
		assertEquals("anna_k", bidders[0].getBidder(0).mUserName);
		assertEquals(1300f, bidders[0].getBidder(0).mPrice, 0.001f);
		assertEquals(Integer.valueOf(1), bidders[0].getBidder(0).mOfferState);
		assertEquals("darek", bidders[0].getBidder(1).mUserName);
	}
}
