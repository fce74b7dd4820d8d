/*
 * Tests the search screen that groups hits by category, end to end against the server data. search
 * opens the start screen, clicks its search menu item and starts NewSearchActivity from the intent
 * that SearchDialog.submit returns for the query. categories and hits return the list of the
 * fragment on show; hits first presses the show-all row. dialog selects a menu item and returns
 * the latest alert dialog. The tests walk from the categories down to a leaf, open an auction by
 * number, keep recent searches, narrow by price, sort, cover empty and hitless queries and save
 * hits as a filter.
 */
package mdis.kangur.search3;

import static mdis.kangur.filter.CommonFiltersActivityTest.list;
import static mdis.kangur.filter.CommonFiltersActivityTest.overview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;

import java.util.Arrays;
import java.util.List;

import mdis.kangur.ListingTestBase;
import mdis.kangur.MainActivity;
import mdis.kangur.R;
import mdis.kangur.category2.search.CategorySearchListFragment;
import mdis.kangur.filter.search.editor.SearchFilterActivity;
import mdis.kangur.filter.search.list.SearchFiltersListFragment;
import mdis.kangur.ui.NewAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search with per-category hit counts, its options and sort, against the server. */
public class NewSearchActivityTest extends ListingTestBase {

	/** A search typed on the start screen. */
	static NewSearchActivity search(String query) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.id_main_search);
		Intent intent = SearchDialog.submit(query);
		// The submitted query must be routed to NewSearchActivity before that activity is built
		// from the same intent.
		assertEquals(NewSearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
	}

	static ListView categories(NewSearchActivity activity) throws Exception {
		return shown(activity, CategorySearchListFragment.class);
	}

	static ListView hits(NewSearchActivity activity) throws Exception {
		// The category page is fetched first and its list dropped; the show-all row is then
		// clicked on that page.
		categories(activity);
		view(activity, R.id.showAllItemsLayout).performClick();
		return shown(activity, AuctionsListFragment.class);
	}

	static AlertDialog dialog(NewSearchActivity activity, int menuItem) {
		menu(activity, menuItem);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsTheHitsPerCategoryAndOpensOne() throws Exception {
		NewSearchActivity activity = search("nikon");

		ListView list = categories(activity);
		// A row reads as the category name, two spaces, then the hit count in parentheses. Each
		// click goes one level down: Electronics (2), then Photo (2), then two leaves with one hit
		// each.
		assertEquals(Arrays.asList("Electronics  (2)"), rows(list));
		list.performItemClick(null, 0, 0);
		list = categories(activity);
		assertEquals(Arrays.asList("Photo  (2)"), rows(list));
		list.performItemClick(null, 0, 0);
		list = categories(activity);
		assertEquals(Arrays.asList("Cameras  (1)", "Lenses  (1)"), rows(list));
		// a leaf shows its hits
		list.performItemClick(null, 1, 0);
		list = shown(activity, AuctionsListFragment.class);
		assertEquals(Arrays.asList("Nikon AF-S 50mm f/1.8G lens"), auctions(list));
		list.performItemClick(null, 0, 0);
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewAuctionActivity.class.getName(), show.getComponent().getClassName());
	}

	@Test
	public void aQueryWithAnAuctionNumberOpensTheAuction() throws Exception {
		// A query made of digits is taken as an auction number: 0000002016 starts an
		// AUCTION_SEARCH_BY_ID intent carrying id 2016, with the leading zeros dropped, instead of
		// a list of hits.
		NewSearchActivity activity = search("0000002016");

		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID", show.getAction());
		assertEquals(2016L, show.getLongExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", 0));
	}

	@Test
	public void aQueryTypedInTheBarIsKeptAmongRecentSearchesAndShownThere() throws Exception {
		final NewSearchActivity activity = search("nikon");
		Menu menu = new RoboMenu(activity);
		// The options menu is filled by hand on a RoboMenu so that the search bar's action view
		// exists for the test.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		SearchView bar = (SearchView) menu.findItem(R.id.id_item_search).getActionView();

		// Submitting "lens" (second argument true) must save it among the recent searches. The
		// wait queries the recent-search provider with the prefix "len" until exactly one row
		// comes back.
		bar.setQuery("lens", true);
		waitFor(() -> {
			Cursor recent = activity.getContentResolver().query(Uri.parse("content://mdis.kangur.search.KangurSuggestionProvider/"
					+ SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?", new String[] { "len" }, null);
			boolean kept = recent.getCount() == 1;
			recent.close();
			return kept;
		});
		// The bar is cleared without submitting, so the text it shows afterwards can only come
		// from the following onNewIntent with "lens".
		bar.setQuery("", false);
		activity.onNewIntent(SearchDialog.submit("lens"));
		assertEquals("lens", bar.getQuery().toString());
	}

	@Test
	public void aMinimalPriceNarrowsTheSearchAndIsKept() throws Exception {
		NewSearchActivity activity = search("nikon");
		categories(activity);
		AlertDialog options = dialog(activity, R.id.id_item_search_options);
		((EditText) options.findViewById(R.id.editMinPrice)).setText("1000");
		((CheckBox) options.findViewById(R.id.checkSaveAsDefault)).setChecked(true);
		// Confirming with the save box ticked both narrows the search and stores the minimum as
		// mMinPrice in the KangurSearchOption preferences.
		options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// With a minimum price of 1000, only one of the two earlier hits remains.
		assertEquals(Arrays.asList("Nikon D5100 camera body"), auctions(hits(activity)));
		// A delta of 0 means the stored float must equal 1000 exactly.
		assertEquals(1000f, activity.getSharedPreferences("KangurSearchOption", 0).getFloat("mMinPrice", 0), 0);
	}

	@Test
	public void sortingByPriceReordersTheHits() throws Exception {
		NewSearchActivity activity = search("set");
		assertEquals(Arrays.asList("Set of five crime novels", "Kitchen knife set, stainless steel"), auctions(hits(activity)));

		AlertDialog sort = dialog(activity, R.id.id_viewsetting);
		((RadioGroup) sort.findViewById(R.id.radioSortType)).check(R.id.radioSortByPrice);
		((RadioGroup) sort.findViewById(R.id.radioSortDirection)).check(R.id.radioDesc);
		// Sorting by price, descending, swaps the two hits, so the knife set, now first, costs at
		// least as much as the novels.
		sort.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertEquals(Arrays.asList("Kitchen knife set, stainless steel", "Set of five crime novels"),
				auctions(shown(activity, AuctionsListFragment.class)));
	}

	@Test
	public void anEmptyQueryFindsTheAuctionsOfEveryCategory() throws Exception {
		NewSearchActivity activity = search("");

		List<String> found = rows(categories(activity));
		// The empty query spreads its hits over four top categories, with Electronics listed
		// first.
		assertEquals(4, found.size());
		assertTrue(found.get(0), found.get(0).startsWith("Electronics  ("));
	}

	@Test
	public void aQueryWithoutHitsShowsACountOfNone() throws Exception {
		final NewSearchActivity activity = search("zeppelin");

		// The zero count appears only in the page's header text, so the wait checks the page
		// view's texts; the list must then hold no rows.
		waitFor(() -> page(activity) != null && texts(page(activity).getView()).contains("Wyniki wyszukiwania 'zeppelin' (0)"));
		assertEquals(0, ((ListView) view(activity, android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void hitsSavedAsAFilterAreListedAmongTheSearchFilters() throws Exception {
		NewSearchActivity activity = search("nikon");
		hits(activity);

		menu(activity, R.id.id_save_filter);
		// Saving the hits starts the filter editor; it is built from that intent, and its save
		// button is waited for before the click.
		Intent save = shadowOf(activity).getNextStartedActivity();
		SearchFilterActivity editor = Robolectric.buildActivity(SearchFilterActivity.class, save).setup().get();
		waitFor(() -> view(editor, R.id.buttonSaveFilter) != null);
		view(editor, R.id.buttonSaveFilter).performClick();

		// The new filter must then be listed in the filter overview's search filter list under its
		// default name and with all categories.
		assertEquals(Arrays.asList("Nowy filtr | Wszystkie kategorie"),
				rows(list(overview(false), SearchFiltersListFragment.class)));
	}
}
