/*
 * Tests listing an auction again. sellAgain opens the auction screen for an id and list, follows
 * its sell-again menu item into SellAgainActivity and picks a duration by spinner position. It
 * then presses the button and confirms with ok; once another dialog has replaced the confirmation,
 * it returns the texts of that result dialog. The tests check a relisted item on the server and in
 * the selling list, a spinner choice that survives recreate, pause and resume, and the refusal for
 * an auction that is still running.
 */
package mdis.kangur.sell.again;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionScreenTestBase;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Listing an auction again from the auction screen of the user's own lists. */
public class SellAgainActivityTest extends AuctionScreenTestBase {

	/** Opens the screen from the auction's menu, confirms and returns the texts of the result. */
	private static List<String> sellAgain(long id, ListType list, int duration) throws Exception {
		SellAgainActivity activity = Robolectric.buildActivity(SellAgainActivity.class,
				click(open(id, list), R.id.id_item_sell_again)).setup().get();
		((Spinner) activity.findViewById(R.id.spinnerDurationDays)).setSelection(duration);
		activity.findViewById(R.id.buttonSellAgain).performClick();
		// The confirmation dialog is kept so that the wait can tell when the result dialog has
		// taken its place.
		final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		ok();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		return dialog();
	}

	@Test
	public void anEndedAuctionIsListedAgainForTheChosenDays() throws Exception {
		List<String> result = sellAgain(2035L, ListType.NOT_SOLD, 2);

		// Spinner position 2 shows up in the result as 7 days; the group captures the number of
		// the new item.
		Matcher listed = Pattern.compile("Listed again as item (\\d+) for 7 days").matcher(result.get(1));
		assertTrue(result.toString(), listed.matches());
		long id = Long.parseLong(listed.group(1));
		// The new id must exist on the server under the old auction's name and be in the bid
		// system's SELL list.
		assertEquals("English picture dictionary", server(id).getName());
		assertTrue(KangurSystem.getBidSystem().getAuctionsID(ListType.SELL).contains(id));
	}

	@Test
	public void aDurationChosenAfterTheScreenTurnedStaysOverAPause() throws Exception {
		ActivityController<SellAgainActivity> controller = Robolectric.buildActivity(SellAgainActivity.class,
				click(open(2035L, ListType.NOT_SOLD), R.id.id_item_sell_again)).setup();
		// recreate replaces the activity instance, so the spinner is looked up again through
		// controller.get() on the new one.
		controller.recreate();
		((Spinner) controller.get().findViewById(R.id.spinnerDurationDays)).setSelection(2);

		// A pause followed by a resume must leave the spinner at the position chosen after the
		// recreate.
		controller.pause().resume();

		assertEquals(2, ((Spinner) controller.get().findViewById(R.id.spinnerDurationDays)).getSelectedItemPosition());
	}

	@Test
	public void anAuctionStillOnSaleIsNotListedAgain() throws Exception {
		// subList(0, 2) takes only the dialog's title and message; any further texts are not
		// checked.
		assertEquals(Arrays.asList("Nie wystawiono oferty", "Item 2034 can be listed again only after it ended"),
				sellAgain(2034L, ListType.SELL, 3).subList(0, 2));
	}
}
