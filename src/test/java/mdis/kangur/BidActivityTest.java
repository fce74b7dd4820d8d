/*
 * Drives the bid screen the way the auction screen starts it, signed in as celina, and checks the
 * answers the server gives. Each test opens the auction screen by searching an auction number,
 * clicks its bid menu item to get the bid Intent, and builds BidActivity from that Intent. The
 * auction screen and the Intent are kept in fields so a result can be handed back. Offers are
 * confirmed in a dialog, and the server's answer, which appears in textBidResult, is polled. State
 * is checked again on the server afterwards.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Bidding and buying now from the auction screen, against the server, as celina. */
public class BidActivityTest extends AuctionScreenTestBase {

	/**
	 * The account is stored before each test, so every screen opened below signs in as celina.
	 */
	@Before
	public void asCelina() {
		storeAccount("celina", "celina2012");
	}

	/**
	 * Set by bidScreen so a test can deliver the bid screen's result to the auction screen that
	 * started it.
	 */
	private NewAuctionActivity mAuctionScreen;
	private Intent mBidIntent;

	/** The bid screen as the auction screen opens it, for an auction searched by its number. */
	private BidActivity bidScreen(long id) throws Exception {
		// The search-by-id action makes the auction screen read the auction from the server; open
		// returns once that read ends, whether updated or failed.
		mAuctionScreen = open(NewAuctionActivity.class,
				new Intent("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID").putExtra(KangurSystem.EXTRA_AUCTION_ID, id));
		mBidIntent = click(mAuctionScreen, R.id.id_item_bid);
		return Robolectric.buildActivity(BidActivity.class, mBidIntent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Confirms the offer and waits for the server's answer. */
	private static String confirmAndAnswer(final BidActivity bid) throws Exception {
		// Presses OK in the confirm dialog; the result text stays empty until the answer arrives,
		// so any non-empty text is the answer, success or refusal.
		ok();
		waitFor(() -> text(bid, R.id.textBidResult).length() > 0);
		return text(bid, R.id.textBidResult);
	}

	@Test
	public void aConfirmedBidRaisesThePriceAndLeadsTheBidders() throws Exception {
		float before = server(2004L).getCurrentPrice();
		BidActivity bid = bidScreen(2004L);
		// The bid is two above the current price; the dialog and the answer show it with two
		// decimals in US format, so a price of 350 would read 352.00.
		type(bid, R.id.editBidPrice, String.valueOf(before + 2));

		bid.findViewById(R.id.buttonBid).performClick();
		assertTrue(dialog().toString(), dialog().get(1).contains(" za " + String.format(Locale.US, "%.2f", before + 2) + " zł"));
		String answer = confirmAndAnswer(bid);

		assertEquals(String.format(Locale.US, "%.2f", before + 2), answer);
		assertEquals(before + 2, server(2004L).getCurrentPrice(), 0.001f);
		assertEquals("celina", server(2004L).getHighBidderLogin());
		assertEquals("celina(2)", text(bid, R.id.textBidderName0));
		// Back hands the auction as it is now to the auction screen
		bid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
		Auction returned = (Auction) shadowOf(bid).getResultIntent().getSerializableExtra(KangurSystem.EXTRA_AUCTION);
		assertEquals(before + 2, returned.getCurrentPrice(), 0.001f);
		// which shows the new price at once
		shadowOf(mAuctionScreen).receiveResult(mBidIntent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(mAuctionScreen.getWindow().getDecorView())
				.contains(String.format(Locale.US, "%.2f zł", before + 2)));
	}

	@Test
	public void showsTheTopBiddersAndATimeLeftSyncedWithTheServer() throws Exception {
		final BidActivity bid = bidScreen(2001L);

		// The timer is read only after the time state says synchronized, and one more idle second
		// lets it tick.
		waitFor(() -> text(bid, R.id.textTimeState).equals(bid.getString(R.string.stringSynchronized1)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Auction 2001 has just under three days left, so the text starts with 2d 23h whatever the
		// minutes and seconds are.
		assertTrue(text(bid, R.id.textTimer), text(bid, R.id.textTimer).startsWith("2d 23h "));
		assertEquals(Arrays.asList("darek(1)", "350.00 zł", "anna_k(2)", "320.00 zł"), Arrays.asList(
				text(bid, R.id.textBidderName0), text(bid, R.id.textBidderOffer0), text(bid, R.id.textBidderName1),
				text(bid, R.id.textBidderOffer1)));
	}

	@Test
	public void buyNowOfAChosenVariantBuysThatVariant() throws Exception {
		BidActivity bid = bidScreen(2029L);
		// Until a variant is picked, the name field shows "Nie wybrano".
		assertEquals("Nie wybrano", text(bid, R.id.textVarianName));

		bid.findViewById(R.id.buttonSelectVariant).performClick();
		assertEquals(Arrays.asList("(1) Size - 42", "(1) Size - 43"), dialog().subList(1, 3));
		((RadioGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.radioGroup)).check(1);
		ok();
		assertEquals("Size - 43", text(bid, R.id.textVarianName));
		bid.findViewById(R.id.buttonBuyNow).performClick();

		assertEquals("239.00", confirmAndAnswer(bid));
		Auction shoes = KangurSystem.getBidSystem().getAuction(2029L, true);
		assertEquals(Integer.valueOf(1), shoes.getQuantity());
		// Buying that variant takes its own quantity, s43, to 0 and the auction's total to 1.
		assertEquals(Integer.valueOf(0), shoes.getVariantAttributeList().getVariantAttribute("s43").mQuantity);
	}

	@Test
	public void buyNowOfMorePiecesThanLeftIsRefusedByTheServer() throws Exception {
		BidActivity bid = bidScreen(2039L);
		// Six pieces against the five left: the server refuses, and the quantity stays 5.
		type(bid, R.id.editBuyNowCount, "6");

		bid.findViewById(R.id.buttonBuyNow).performClick();

		assertEquals("Quantity must be between 1 and 5", confirmAndAnswer(bid));
		assertEquals(Integer.valueOf(5), server(2039L).getQuantity());
	}

	@Test
	public void buyNowWithoutAQuantityAsksForOne() throws Exception {
		BidActivity bid = bidScreen(2039L);
		// An empty quantity is caught on the device: an error dialog shows, and the button stays
		// enabled because nothing was sent.
		type(bid, R.id.editBuyNowCount, "");

		bid.findViewById(R.id.buttonBuyNow).performClick();

		assertEquals(Arrays.asList(bid.getString(R.string.stringBidError), bid.getString(R.string.stringBadQuantityValue)),
				dialog().subList(0, 2));
		assertTrue(bid.findViewById(R.id.buttonBuyNow).isEnabled());
	}

	@Test
	public void anEmptyBidIsRefusedBeforeAnythingIsSent() throws Exception {
		BidActivity bid = bidScreen(2038L);
		// An empty bid price is caught the same way, before any request.
		type(bid, R.id.editBidPrice, "");

		bid.findViewById(R.id.buttonBid).performClick();

		assertEquals(Arrays.asList(bid.getString(R.string.stringBidError), bid.getString(R.string.stringBadOfferValue)),
				dialog().subList(0, 2));
		assertTrue(bid.findViewById(R.id.buttonBid).isEnabled());
	}

	@Test
	public void aBidUnderTheStartingPriceIsRefusedByTheServer() throws Exception {
		BidActivity bid = bidScreen(2038L);
		// The price field starts at the starting price, 150.0, for an auction that still has no
		// bids.
		assertEquals("150.0", text(bid, R.id.editBidPrice));
		type(bid, R.id.editBidPrice, "140");

		bid.findViewById(R.id.buttonBid).performClick();

		assertEquals("Your offer is too low: it must be at least 150.00", confirmAndAnswer(bid));
		assertEquals(Integer.valueOf(0), server(2038L).getBidCount());
	}

	@Test
	public void anEndedAuctionShowsSoAndItsBidsAreRefused() throws Exception {
		BidActivity bid = bidScreen(2010L);
		// An ended auction shows stringEnded in place of the timer, yet a bid still goes to the
		// server, which answers with its refusal.
		assertEquals(bid.getString(R.string.stringEnded), text(bid, R.id.textTimer));

		bid.findViewById(R.id.buttonBid).performClick();

		assertEquals("Item 2010 is not on sale now", confirmAndAnswer(bid));
	}
}
