/*
 * Checks the contact screen shown after a purchase or sale, reached through the auction screen's
 * post-buy menu item. postBuyScreen builds PostBuyActivity from the intent that click returns for
 * the given auction and list. shown collects every text in its window for the waits. A won auction
 * must show the other side's address, phone and mail and start map, dial and mail intents from its
 * three icons. A sold auction first lists its buyers and then shows the contact of the buyer who
 * is picked.
 */
package mdis.kangur.postbuy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionScreenTestBase;
import mdis.kangur.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The contact data of the other side after a purchase or a sale, from the auction screen's menu. */
public class PostBuyActivityTest extends AuctionScreenTestBase {

	private static PostBuyActivity postBuyScreen(long id, ListType list) throws Exception {
		// The intent returned by clicking the post-buy menu item becomes the start intent of the
		// new activity.
		return Robolectric.buildActivity(PostBuyActivity.class, click(open(id, list), R.id.id_post_buy_info)).setup().get();
	}

	private static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	@Test
	public void aWonAuctionShowsTheSellerWithMapDialAndMail() throws Exception {
		final PostBuyActivity activity = postBuyScreen(2009L, ListType.WON);

		// The contact data can arrive after setup, so the wait runs until all three texts are
		// present together.
		waitFor(() -> shown(activity).containsAll(Arrays.asList("Foto-Tech Bartosz Nowak\nBartosz Nowak\nul. Marszalkowska 10\n00-950 Warszawa",
				"+48 22 600 70 80", "sklep@example.com")));
		activity.findViewById(R.id.imageLocation).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The geo URI keeps 0,0 and puts the address in the q parameter, URL-encoded: spaces
		// become %20 and the line break %0A. Only the street and city lines of the shown block go
		// into it; the two name lines do not.
		assertEquals("geo:0,0?q=ul.%20Marszalkowska%2010%0A00-950%20Warszawa", map.getData().toString());
		activity.findViewById(R.id.imagePhone).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+48 22 600 70 80", dial.getData().toString());
		activity.findViewById(R.id.imageEmail).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "sklep@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The mail subject carries the auction's name, and the only recipient is the shown
		// address.
		assertEquals("Canon EOS 550D camera with 18-55 lens", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aSoldAuctionListsItsBuyersToChooseFrom() throws Exception {
		storeAccount("bartek", "bartek2012");
		final PostBuyActivity activity = postBuyScreen(2013L, ListType.SOLD);
		final ListView buyers = (ListView) activity.findViewById(android.R.id.list);
		// The sold auction must list two buyers, so the wait ends only once the adapter exists and
		// holds both rows.
		waitFor(() -> buyers.getAdapter() != null && buyers.getAdapter().getCount() == 2);
		assertTrue(row(buyers, 1), row(buyers, 1).contains("darek"));

		// Clicking position 1, the second buyer, must bring up that buyer's address block and mail
		// instead of the list.
		buyers.performItemClick(null, 1, 1);

		waitFor(() -> shown(activity).containsAll(Arrays.asList("Dariusz Zielinski\nul. Morska 22\n80-001 Gdansk",
				"darek.z@example.com")));
	}
}
