/*
 * Opens FeedbacksActivity for a seller, either from the seller tab of the auction screen or
 * directly with a user id, and checks its three tabs and where a feedback leads. tab switches the
 * TabHost, then finds the page fragment whose "catId" argument equals the tab index and waits
 * until its adapter has rows. givers takes the second " | "-separated field of each row. An
 * auction opened from a feedback shows two pager pages and only three menu items.
 */
package mdis.kangur.feedbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdis.bidsystem2.kern.ListType;
import mdis.kangur.AuctionScreenTestBase;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A seller's feedback, opened from the seller tab of the auction screen, in its three tabs. */
public class FeedbacksActivityTest extends AuctionScreenTestBase {

	/** The list of a tab, once loaded. */
	private static ListView tab(FeedbacksActivity activity, final int tab) throws Exception {
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		// Pages are told apart by their "catId" argument, which matches the tab index set just
		// before.
		final ListFragment page = (ListFragment) activity.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f.getArguments().getInt("catId") == tab).findFirst().get();
		waitFor(() -> page.getListAdapter() != null && page.getListAdapter().getCount() > 0);
		return page.getListView();
	}

	/** Who gave each feedback of a tab. */
	private static List<String> givers(FeedbacksActivity activity, int tab) throws Exception {
		List<String> givers = new ArrayList<String>();
		// The giver is the second field. The bar is escaped because split takes a regular
		// expression.
		for (String row : rows(tab(activity, tab)))
			givers.add(row.split(" \\| ")[1]);
		return givers;
	}

	@Test
	public void theSellerTabLeadsToItsFeedbackInThreeTabs() throws Exception {
		// Auction 2001 is opened from the search list, and tab 2 of its TabHost holds the seller
		// and the feedback button.
		NewAuctionActivity auction = open(2001L, ListType.SEARCH);
		((TabHost) auction.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// the button works once the seller has been read
		waitFor(() -> auction.findViewById(R.id.buttonUserFeedbacks) != null && auction.findViewById(R.id.buttonUserFeedbacks).hasOnClickListeners());
		auction.findViewById(R.id.buttonUserFeedbacks).performClick();
		Intent intent = shadowOf(auction).getNextStartedActivity();
		// The seller of auction 2001 is passed on as user id 12 in "mUserID".
		assertEquals(12L, intent.getLongExtra("mUserID", 0));

		FeedbacksActivity activity = Robolectric.buildActivity(FeedbacksActivity.class, intent).setup().get();

		// Tab 0 lists five feedbacks, some givers appearing twice, while tabs 1 and 2 hold one
		// each.
		assertEquals(Arrays.asList("celina(2)", "darek(1)", "anna_k(2)", "darek(1)", "anna_k(2)"), givers(activity, 0));
		assertEquals(Arrays.asList("ewa(0)"), givers(activity, 1));
		assertEquals(Arrays.asList("anna_k(2)"), givers(activity, 2));
	}

	@Test
	public void aTappedFeedbackOpensItsAuctionWithoutPaymentAndSellerTabs() throws Exception {
		FeedbacksActivity activity = Robolectric.buildActivity(FeedbacksActivity.class, new Intent().putExtra("mUserID", 12L))
				.setup().get();
		// Row 1 of tab 0 belongs to auction 2013.
		tab(activity, 0).performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(2013L, intent.getLongExtra(KangurSystem.EXTRA_AUCTION_ID, 0));
		NewAuctionActivity auction = open(NewAuctionActivity.class, intent);

		assertTrue(texts(auction.getWindow().getDecorView()).contains("USB flash drive 32GB"));
		// The auction opened this way has two pager pages and only the refresh, gallery and share
		// menu items.
		assertEquals(2, ((ViewPager) auction.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(Arrays.asList(R.id.menu_refresh, R.id.id_item_gallery, R.id.id_item_share), menu(auction));
	}
}
