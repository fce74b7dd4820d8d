/*
 * Drives the message screen the way a user would. send opens an auction screen, clicks its message
 * button and builds MessageActivity from the intent that screen started. It then checks that the
 * auction name is shown, types the text, clicks send and returns the latest toast text. The two
 * tests compare that toast for a searched auction and for one of the user's own selling auctions.
 */
package mdis.kangur.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionScreenTestBase;
import mdis.kangur.R;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A message about an auction, written from the auction screen's question button. */
public class MessageActivityTest extends AuctionScreenTestBase {

	/** Opens the message screen from the auction screen, sends the text and returns the toast. */
	private static String send(long id, ListType list, String text) throws Exception {
		NewAuctionActivity auction = open(id, list);
		auction.findViewById(R.id.buttonSendMessage).performClick();
		// The activity is built from the intent recorded by the auction screen's shadow, so it
		// gets the same extras a real start would pass.
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, shadowOf(auction).getNextStartedActivity())
				.setup().get();
		assertTrue(texts(activity.getWindow().getDecorView()).contains(auction.getAuctionDataManager().getAuction().getName()));
		((EditText) activity.findViewById(R.id.editMessageText)).setText(text);

		activity.findViewById(R.id.buttonSendMessage).performClick();

		// The toast is read only after waitFor has been handed a check that one exists, since
		// sending can finish after the click returns.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aQuestionGoesToTheSeller() throws Exception {
		String answer = send(2001L, ListType.SEARCH, "Is the phone unlocked?");

		// The message number differs between runs, so the pattern matches only its digits and the
		// fixed words around them.
		assertTrue(answer, answer.matches("Message \\d+ sent to bartek"));
	}

	@Test
	public void aMessageAboutOwnAuctionWithoutBuyersIsRefused() throws Exception {
		assertEquals("Nobody has bid on or bought item 2034", send(2034L, ListType.SELL, "Hello"));
	}
}
