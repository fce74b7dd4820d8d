/*
 * Runs FeedActivity over category filters saved with CategoryFiltersManager and checks the merged
 * item grid, the totals table and the choices the screen keeps. feed starts the screen with mCatId
 * 0, the value the filters overview sends from its category tab. items waits until the
 * RecyclerView adapter reaches a count, and totals reads the table rows after the first. tap lays
 * the grid out at a fixed size and sends a touch down and up at an item's centre.
 */
package mdis.kangur.feed;

import static mdis.kangur.filter.CommonFiltersActivityTest.categoryFilter;
import static mdis.kangur.filter.CommonFiltersActivityTest.overview;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.kangur.ListingTestBase;
import mdis.kangur.R;
import mdis.kangur.filter.CommonFiltersActivity;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The feed of the saved category filters: totals, items, columns, the 24-hour choice, filter choice and retry. */
public class FeedActivityTest extends ListingTestBase {

	static ActivityController<FeedActivity> feed() {
		return Robolectric.buildActivity(FeedActivity.class, new Intent().putExtra("mCatId", 0)).setup();
	}

	static RecyclerView items(final FeedActivity activity, final int count) throws Exception {
		final RecyclerView items = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
		waitFor(() -> items.getAdapter().getItemCount() == count);
		return items;
	}

	/** Each filter's name and count from the totals table. */
	static List<String> totals(FeedActivity activity) {
		TableLayout table = (TableLayout) activity.findViewById(R.id.tableResults);
		List<String> rows = new ArrayList<String>();
		// Child 0 is skipped, and each later row becomes its texts joined by single spaces, such
		// as "Photo 3".
		for (int i = 1; i < table.getChildCount(); i++)
			rows.add(String.join(" ", texts(table.getChildAt(i))));
		return rows;
	}

	static void tap(RecyclerView list, int position) {
		// The grid is measured and laid out by hand at 480 by 4000 pixels so the layout manager
		// has child views at real positions. Without a layout, findViewByPosition has nothing to
		// return.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		View item = list.getLayoutManager().findViewByPosition(position);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up 10 ms apart at the same point form a tap, not a long press. Idling the
		// main looper then runs the resulting click handling.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheAuctionsOfAllSavedFiltersWithTheirTotals() throws Exception {
		// Two filters with three auctions each give six feed items.
		categoryFilter("Photo", 8, "Electronics\\ Photo");
		categoryFilter("Cycling", 24, "Sport\\ Cycling");
		CommonFiltersActivity filters = overview(true);
		menu(filters, R.id.itemShowFilterFeed);
		FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, shadowOf(filters).getNextStartedActivity()).setup().get();

		RecyclerView items = items(activity, 6);
		assertEquals(Arrays.asList("Photo 3", "Cycling 3"), totals(activity));
		// The first tap on an item shows its price details. The second tap on the same item opens
		// its auction with the CATEGORY list type.
		tap(items, 0);
		assertEquals(View.VISIBLE, items.getLayoutManager().findViewByPosition(0).findViewById(R.id.auctionPriceInfo_ref).getVisibility());
		tap(items, 0);
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals("CATEGORY", show.getStringExtra("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
	}

	@Test
	public void theColumnAnd24HourChoicesAreKept() throws Exception {
		categoryFilter("Photo", 8, "Electronics\\ Photo");
		ActivityController<FeedActivity> first = feed();
		items(first.get(), 3);
		// The span switch and the 24-hour filter button are set here, then checked in a fresh
		// screen after this one is destroyed.
		menu(first.get(), R.id.id_switch_span);
		first.get().findViewById(R.id.buttonFilter).performClick();
		// only the camera body started within the last 24 hours
		items(first.get(), 1);
		assertEquals(Arrays.asList("Photo 1"), totals(first.get()));
		// The first screen goes through pause, stop and destroy before a second one is started
		// from scratch.
		first.pause().stop().destroy();

		FeedActivity again = feed().get();
		// One column after the switch, and the filter button in the LabelBkgColor text colour,
		// show that both choices came back.
		assertEquals(1, ((StaggeredGridLayoutManager) items(again, 1).getLayoutManager()).getSpanCount());
		assertEquals(again.getResources().getColor(R.color.LabelBkgColor),
				((TextView) again.findViewById(R.id.buttonFilter)).getCurrentTextColor());
	}

	@Test
	public void aFilterSwitchedOffLeavesTheFeed() throws Exception {
		categoryFilter("Photo", 8, "Electronics\\ Photo");
		Long cycling = categoryFilter("Cycling", 24, "Sport\\ Cycling");
		FeedActivity activity = feed().get();
		items(activity, 6);

		activity.findViewById(R.id.buttonResetParameters).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) ((LinearLayout) choice.findViewById(R.id.layoutCheckBoxes)).getChildAt(1)).setChecked(false);
		// Child 1 of the check-box layout is the second filter, Cycling. Unchecking it and
		// confirming drops its three items from the feed.
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		items(activity, 3);
		assertEquals(Arrays.asList("Photo 3"), totals(activity));
		// Read back through the manager, the unchecked Cycling filter has state 1.
		assertEquals(1, new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(cycling).getState().intValue());
	}

	@Test
	public void aFailedLoadIsRetriedByATap() throws Exception {
		categoryFilter("Photo", 8, "Electronics\\ Photo");
		String endpoint = System.getProperty("ksoap2.endpoint");
		// The endpoint is redirected only for the first load, which leaves a single item. The
		// finally block restores it before that item is tapped.
		System.setProperty("ksoap2.endpoint", "http://127.0.0.1:1/service.php");
		FeedActivity activity;
		try {
			activity = feed().get();
			items(activity, 1);
		} finally {
			System.setProperty("ksoap2.endpoint", endpoint);
		}

		// Tapping the single item after the failure loads again from the restored endpoint, which
		// yields the three Photo auctions.
		tap((RecyclerView) activity.findViewById(R.id.my_recycler_view), 0);
		items(activity, 3);
	}
}
