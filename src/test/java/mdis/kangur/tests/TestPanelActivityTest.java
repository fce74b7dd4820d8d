/*
 * Tests the test panel, whose entries sit in a ListFragment placed in the activity's content area.
 * Each entry is clicked in turn, and the next started intent must name the screen at the same
 * index of screens. The entry count must equal the array's length, so adding or moving an entry
 * means editing the array to match. Two entries must also carry fixed extras.
 */
package mdis.kangur.tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import mdis.kangur.KangurTestBase;
import mdis.kangur.category2.SelectCategoryActivity;
import mdis.kangur.feed.FeedActivity;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.filter.category.list.CategoryFiltersListActivity;
import mdis.kangur.message.MessageActivity;
import mdis.kangur.postbuy.PostBuyActivity;
import mdis.kangur.preferences.SettingsActivity;
import mdis.kangur.sell.again.SellAgainActivity;
import mdis.kangur.userlist.UserWatchListActivity;
import mdis.kangur.userlist.UserWonListActivity;
import mdis.kangur.viewfilter.ViewFiltersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The test panel: each entry opens its screen. */
public class TestPanelActivityTest extends KangurTestBase {

	@Test
	public void eachEntryOpensItsScreen() {
		TestPanelActivity panel = Robolectric.buildActivity(TestPanelActivity.class).setup().get();
		// The list belongs to the fragment found at android.R.id.content, not to the activity
		// itself.
		ListView entries = ((ListFragment) panel.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
		Class<?>[] screens = { SelectCategoryActivity.class, ViewFiltersActivity.class, MessageActivity.class, UserWatchListActivity.class,
				UserWonListActivity.class, PostBuyActivity.class, SettingsActivity.class, SellAgainActivity.class,
				CategoryFilterActivity.class, CategoryFiltersListActivity.class, FeedActivity.class };
		assertEquals(screens.length, entries.getAdapter().getCount());

		for (int i = 0; i < screens.length; i++) {
			// The click passes a null view, with position and id both i.
			entries.performItemClick(null, i, i);
			Intent screen = shadowOf(panel).getNextStartedActivity();
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			// Entry 1, the view filters screen, must pass 12703 as the int extra mCategoryId.
			if (i == 1)
				assertEquals(12703, screen.getIntExtra("mCategoryId", 0));
			// Entry 5, the post-buy screen, must pass this value as the long extra mAuctionId; the
			// literal is a long because it is compared with getLongExtra.
			if (i == 5)
				assertEquals(3060582787L, screen.getLongExtra("mAuctionId", 0));
		}
	}
}
