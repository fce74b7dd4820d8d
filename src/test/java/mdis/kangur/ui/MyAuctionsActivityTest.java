/*
 * Tests the my-auctions hub, whose TabHost selects pages of a pager. For each tab the test sets
 * the current tab, idles the main looper and finds the page fragment by the tag that
 * FragmentPagerAdapter gives its items. It then clicks each button listed for that tab and checks
 * the screen started and the list type string passed in its extras.
 */
package mdis.kangur.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import mdis.kangur.AuctionsListActivity;
import mdis.kangur.KangurTestBase;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.userlist.UserBidListActivity;
import mdis.kangur.userlist.UserFutureListActivity;
import mdis.kangur.userlist.UserNotSoldListActivity;
import mdis.kangur.userlist.UserNotWonListActivity;
import mdis.kangur.userlist.UserSellListActivity;
import mdis.kangur.userlist.UserSoldListActivity;
import mdis.kangur.userlist.UserWatchListActivity;
import mdis.kangur.userlist.UserWonListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The my-auctions hub: three tabs whose buttons open the user's lists. */
public class MyAuctionsActivityTest extends KangurTestBase {

	@Test
	public void eachButtonOfEachTabOpensItsList() {
		MyAuctionsActivity activity = Robolectric.buildActivity(MyAuctionsActivity.class).setup().get();
		// per tab: button, screen, list type sent
		Object[][][] tabs = {
				{ { R.id.buttonPending, UserWatchListActivity.class, "WATCH" }, { R.id.buttonEnded, UserWatchListActivity.class, "WATCH_CL" },
						{ R.id.buttonActive, AuctionsListActivity.class, "WIDGET" }, { R.id.buttonRemoved, AuctionsListActivity.class, "TRASH" } },
				{ { R.id.buttonPending, UserBidListActivity.class, null }, { R.id.buttonWon, UserWonListActivity.class, null },
						{ R.id.buttonNotWon, UserNotWonListActivity.class, null } },
				{ { R.id.buttonPending, UserSellListActivity.class, null }, { R.id.buttonSold, UserSoldListActivity.class, null },
						{ R.id.buttonNotSold, UserNotSoldListActivity.class, null }, { R.id.buttonFuture, UserFutureListActivity.class, null } } };

		// Each triple in tabs is a button id, a screen class and the expected EXTRA_LIST_TYPE
		// string; null means the intent carries no such string.
		for (int tab = 0; tab < tabs.length; tab++) {
			((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
			// Idling lets the tab change reach the pager before its page is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			// FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" +
			// position, so the lookup finds only pages the pager has already created.
			View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
			for (Object[] button : tabs[tab]) {
				// buttonPending exists on every page, so each lookup goes through the current page
				// view rather than through the activity.
				page.findViewById((Integer) button[0]).performClick();
				// getNextStartedActivity takes each intent off the queue, so every button's check
				// sees only the intent its own click started.
				Intent list = shadowOf(activity).getNextStartedActivity();
				assertEquals(((Class<?>) button[1]).getName(), list.getComponent().getClassName());
				assertEquals(button[2], list.getStringExtra(KangurSystem.EXTRA_LIST_TYPE));
			}
		}
	}
}
