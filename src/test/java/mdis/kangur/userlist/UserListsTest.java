/*
 * Opens each of the user's list screens against the server and compares what the lists show with
 * the bid system's own ids and counts. It then exercises paging, opening a row, dropping a row on
 * a returned result, sorting and the sort each list saves. Lists fill ListFragments after a
 * background load, and the adapter's item view type tells rows apart. As these tests use them,
 * type 0 is an auction, 1 the footer, 2 the state before the first load ends and 3 the error row.
 */
package mdis.kangur.userlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.kangur.DynamicAuctionsListActivityTest;
import mdis.kangur.KangurTestBase;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's nine server lists, paged by 15, and their per-list sort options. */
public class UserListsTest extends KangurTestBase {

	private static ListAdapter adapter(ListFragment fragment) {
		return fragment.getListAdapter();
	}

	/** Waits until the list has left its first load; then its rows, last the footer if there is one. */
	private static ListView loaded(final ListFragment fragment) throws Exception {
		// The list counts as loaded once an adapter exists and either is empty or its first row is
		// no longer of view type 2; an empty adapter passes at once.
		waitFor(() -> adapter(fragment) != null && (adapter(fragment).getCount() == 0 || adapter(fragment).getItemViewType(0) != 2));
		return fragment.getListView();
	}

	private static ListFragment tab(UserWatchListActivity activity, int tab) {
		// Pager fragments are found by the tag FragmentPagerAdapter gives them,
		// "android:switcher:" + pager id + ":" + position, so tab 1 is the second page.
		return (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
	}

	private static ListFragment list(FragmentActivity activity) {
		// Idles the main looper first so the fragment transaction has run before the fragment is
		// looked up by id.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Only view type 0 rows are auctions; footer, loading and error rows are skipped, so the
		// size equals the number of auctions shown.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItemViewType(i) == 0)
				names.add(((Auction) list.getAdapter().getItem(i)).getName());
		return names;
	}

	@Test
	public void theEndedWatchTabShowsTheServerListAndOpensAnAuction() throws Exception {
		// The WATCH_CL list type in the Intent selects the second tab.
		UserWatchListActivity activity = Robolectric.buildActivity(UserWatchListActivity.class,
				new Intent().putExtra(KangurSystem.EXTRA_LIST_TYPE, "WATCH_CL")).setup().get();
		assertEquals(1, ((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
		ListView ended = loaded(tab(activity, 1));

		// The row count must equal the ids the server holds for this list, so the tab shows
		// exactly those rows and no extra row.
		int rows = KangurSystem.getBidSystem().getAuctionsID(ListType.WATCH_CL).size();
		assertEquals(rows, ended.getAdapter().getCount());
		assertTrue(names(ended).contains("Canon EOS 550D camera with 18-55 lens"));
		// A tap on row 0 starts the auction screen with the list's action, its list type and the
		// row's auction object.
		ended.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewAuctionActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW", open.getAction());
		assertEquals("WATCH_CL", open.getStringExtra(KangurSystem.EXTRA_LIST_TYPE));
		assertEquals(names(ended).get(0), ((Auction) open.getSerializableExtra(KangurSystem.EXTRA_AUCTION)).getName());

		// the auction screen's "removed from the ended list" drops the row
		activity.onActivityResult(0, -101, new Intent().putExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(rows - 1, ended.getAdapter().getCount());
	}

	@Test
	public void eachOtherListShowsWhatTheServerHolds() throws Exception {
		Object[][] lists = { { UserBidListActivity.class, ListType.BID }, { UserWonListActivity.class, ListType.WON },
				{ UserNotWonListActivity.class, ListType.NOT_WON }, { UserSellListActivity.class, ListType.SELL },
				{ UserSoldListActivity.class, ListType.SOLD }, { UserNotSoldListActivity.class, ListType.NOT_SOLD },
				{ UserFutureListActivity.class, ListType.FUTURE } };

		for (Object[] list : lists) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) list[0]).setup().get();
			// The count comes back through a one-element array; -1 is a starting value that fails
			// the comparison with any row count if the call leaves it unset.
			Integer[] count = { -1 };
			KangurSystem.getBidSystem().getListAuctionsCount((ListType) list[1], count);
			// The list type's name is the failure message, so a mismatch says which list failed.
			assertEquals(list[1].toString(), (int) count[0], loaded(list((FragmentActivity) activity)).getAdapter().getCount());
		}
	}

	@Test
	public void aLongListComesInPagesOf15() throws Exception {
		// Returns the size of a longer watch list it sets up; restoreWatchList in the finally
		// block undoes it even when an assertion fails.
		int size = DynamicAuctionsListActivityTest.longWatchList();
		try {
			UserWatchListActivity activity = Robolectric.buildActivity(UserWatchListActivity.class).setup().get();
			final ListView watched = loaded(tab(activity, 0));
			// The first page holds 15 auction rows at positions 0 to 14 plus the footer at 15, so
			// there are 16 entries with type 1 at index 15.
			assertEquals(16, watched.getAdapter().getCount());
			assertEquals(1, watched.getAdapter().getItemViewType(15));

			// reading a row near the end fetches the next page
			watched.getAdapter().getItem(12);
			// Polls until every auction of the longer list is a row, footer excluded.
			waitFor(() -> names(watched).size() == size);
		} finally {
			DynamicAuctionsListActivityTest.restoreWatchList();
		}
	}

	@Test
	public void aSortChosenAndSavedReordersTheListAndBecomesItsDefault() throws Exception {
		UserBidListActivity activity = Robolectric.buildActivity(UserBidListActivity.class).setup().get();
		final ListView bids = loaded(list(activity));
		// The expected order is the current names sorted descending, ignoring case; it must differ
		// from the server's order, or the test would pass without any re-sort.
		final List<String> byName = new ArrayList<String>(names(bids));
		Collections.sort(byName, Collections.reverseOrder(String.CASE_INSENSITIVE_ORDER));
		assertNotEquals(byName, names(bids));

		// The options menu is created explicitly with a RoboMenu so the sort item exists before
		// the click.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
		shadowOf(activity).clickMenuItem(R.id.id_viewsetting);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioGroup) dialog.findViewById(R.id.radioSortDirection)).check(R.id.radioDesc);
		((RadioGroup) dialog.findViewById(R.id.radioSortType)).check(R.id.radioSortName);
		((CheckBox) dialog.findViewById(R.id.checkSaveAsDefault)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		waitFor(() -> names(bids).equals(byName));
		// The saved default lands under bidSortOption in its own preferences file and is compared
		// with the literal 0x22.
		assertEquals(0x22, activity.getSharedPreferences("KangurUserListViewSortOption", Context.MODE_PRIVATE).getInt("bidSortOption", 0));
	}

	@Test
	public void eachListKeepsItsOwnSavedSort() {
		UserNotWonListActivity notWon = Robolectric.buildActivity(UserNotWonListActivity.class).setup().get();
		notWon.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(notWon));
		shadowOf(notWon).clickMenuItem(R.id.id_viewsetting);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioGroup) dialog.findViewById(R.id.radioSortDirection)).check(R.id.radioDesc);
		((CheckBox) dialog.findViewById(R.id.checkSaveAsDefault)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Fresh screens read the saved default when they are created; only the not-won list takes
		// the new value, while the bid and future lists keep their own.
		assertEquals(0x21, Robolectric.buildActivity(UserNotWonListActivity.class).setup().get().mSortOptionsDlg.getViewSortOptions().mSortOptions);
		assertEquals(17, Robolectric.buildActivity(UserBidListActivity.class).setup().get().mSortOptionsDlg.getViewSortOptions().mSortOptions);
		assertEquals(0x10010, Robolectric.buildActivity(UserFutureListActivity.class).setup().get().mSortOptionsDlg.getViewSortOptions().mSortOptions);
	}

	@Test
	public void aWrongPasswordShowsTheErrorRowAndAsksToCheckTheLogin() throws Exception {
		// Stores the secure form of a password other than the account's, so the list request is
		// refused.
		KangurSystem.getUserInfoManager().setUserPasswort(UserInfoManager.getSecurePassword("anna2013"));
		UserWonListActivity activity = Robolectric.buildActivity(UserWonListActivity.class).setup().get();

		ListView won = loaded(list(activity));

		// The whole list is a single row of view type 3, and the toast joins the search error and
		// the check-login hint with one space.
		assertEquals(1, won.getAdapter().getCount());
		assertEquals(3, won.getAdapter().getItemViewType(0));
		assertEquals(activity.getString(R.string.stringSearchError) + " " + activity.getString(R.string.stringCheckLogin),
				ShadowToast.getTextOfLatestToast());
	}
}
