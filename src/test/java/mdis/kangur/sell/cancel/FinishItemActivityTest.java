/*
 * Tests ending an auction early. finishScreen opens the selling-list auction screen and follows
 * its finish menu item into FinishItemActivity. finish presses the screen's button, confirms,
 * waits until the result dialog replaces the confirmation and returns its texts. One test ends an
 * auction that has no bids; the other asks to cancel bids without giving a reason and expects the
 * auction on the server to stay unchanged.
 */
package mdis.kangur.sell.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;

import java.util.Arrays;
import java.util.List;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionScreenTestBase;
import mdis.kangur.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Finishing an auction early from the auction screen of the user's selling list. */
public class FinishItemActivityTest extends AuctionScreenTestBase {

	private static FinishItemActivity finishScreen(long id) throws Exception {
		return Robolectric.buildActivity(FinishItemActivity.class, click(open(id, ListType.SELL), R.id.id_item_finish_item))
				.setup().get();
	}

	/** Confirms and returns the texts of the result. */
	private static List<String> finish(FinishItemActivity activity) throws Exception {
		// On this screen the finishing button carries the id buttonSellAgain.
		activity.findViewById(R.id.buttonSellAgain).performClick();
		final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		ok();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		return dialog();
	}

	@Test
	public void finishingEndsTheAuctionNow() throws Exception {
		FinishItemActivity activity = finishScreen(2036L);
		// without bids there are none to cancel
		assertFalse(activity.findViewById(R.id.checkSendMail).isEnabled());

		assertEquals(Arrays.asList("Zakoncz oferte", "Oferta zostala zakonczona"), finish(activity).subList(0, 2));
		// Once finished, the server's end time must be at or before the current time.
		assertTrue(server(2036L).getEndTime() <= System.currentTimeMillis());
	}

	@Test
	public void cancellingTheBidsNeedsAReason() throws Exception {
		storeAccount("celina", "celina2012");
		FinishItemActivity activity = finishScreen(2019L);
		((CheckBox) activity.findViewById(R.id.checkSendMail)).setChecked(true);

		// Index 1 is the result message. The end time still in the future and the bid count still
		// at 1 show that nothing changed on the server.
		assertEquals("Give a reason for cancelling the bids", finish(activity).get(1));
		assertTrue(server(2019L).getEndTime() > System.currentTimeMillis());
		assertEquals(Integer.valueOf(1), server(2019L).getBidCount());
	}
}
