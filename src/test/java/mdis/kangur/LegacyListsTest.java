/*
 * Drives the older category, seller and search screens against the server and reads their rows.
 * search() clicks a screen's search menu item and has the SearchDialog shadow build the
 * ACTION_SEARCH Intent for a typed query. It checks that the Intent goes to NewSearchActivity and
 * starts it. shown() then waits for the page fragment of a given class. The relay test follows the
 * category hits for a query one level at a time, each tap starting the next
 * CategorySearchActivity, until a leaf hands on to the auction hits.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import mdis.kangur.category2.search.CategorySearchListFragment;
import mdis.kangur.search2.CategorySearchActivity;
import mdis.kangur.search3.AuctionsListFragment;
import mdis.kangur.search3.NewSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The legacy category and seller auction lists, their searches, and the legacy search relay. */
public class LegacyListsTest extends ListingTestBase {

	/**
	 * Stricter than waiting for any row: row 0 must be of view type 0, so an error or other row
	 * alone does not pass.
	 */
	static ListView loaded(final ListView list) throws Exception {
		waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItemViewType(0) == 0);
		return list;
	}

	/** The search the screen's search menu item starts, typed in the search dialog. */
	static NewSearchActivity search(android.support.v4.app.FragmentActivity screen, int item, String query) throws Exception {
		// The menu click ends in startSearch, which the shadow records; submit reads that record,
		// so it must come after.
		menu(screen, item);
		Intent intent = SearchDialog.submit(query);
		// The screen's searchable meta-data must lead to the new search screen.
		assertEquals(NewSearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
	}

	@Test
	public void aCategorysAuctionsAndASearchWithinThem() throws Exception {
		CategoryAuctionsActivity activity = Robolectric.buildActivity(CategoryAuctionsActivity.class,
				new Intent().putExtra("mCategoryId", 24)).setup().get();

		// The three auctions of category 24, in the order the server gives them.
		assertEquals(Arrays.asList("Kross mountain bike 26 inch", "Car bike rack", "Cycling helmet"),
				auctions(loaded((ListView) activity.findViewById(R.id.list))));
		final NewSearchActivity search = search(activity, R.id.id_menu_search_cat, "e");
		// a category without children shows only the count of its hits, then the hits
		waitFor(() -> page(search) != null && texts(page(search).getView()).contains("Wyniki wyszukiwania 'e' (3)"));
		// Tapping the show-all row switches the page to AuctionsListFragment with the same three
		// hits, which shown() waits for.
		view(search, R.id.showAllItemsLayout).performClick();
		assertEquals(Arrays.asList("Kross mountain bike 26 inch", "Car bike rack", "Cycling helmet"),
				auctions(shown(search, AuctionsListFragment.class)));
	}

	@Test
	public void aSellersAuctionsAndASearchWithinThem() throws Exception {
		// The seller's id, country and name go in as extras, and the name appears in the title.
		SellerAuctionsListActivity activity = Robolectric.buildActivity(SellerAuctionsListActivity.class,
				new Intent().putExtra("mSellerId", 14L).putExtra("mCountryId", 1).putExtra("mSellerName", "darek")).setup().get();

		assertEquals(5, auctions(loaded((ListView) activity.findViewById(R.id.list))).size());
		// The title ends with the count of the seller's auctions, matching the 5 rows above.
		assertEquals("Aukcje użytkownika darek (5)", activity.getTitle().toString());
		NewSearchActivity search = search(activity, R.id.id_item_search, "e");
		// Within the seller's auctions, the hits come grouped per category with their counts.
		assertEquals(Arrays.asList("Electronics  (1)", "Sport  (4)"), rows(shown(search, CategorySearchListFragment.class)));
	}

	@Test
	public void theSearchRelayShowsTheHitsPerCategory() throws Exception {
		KangurSearchableActivity relay = Robolectric.buildActivity(KangurSearchableActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lens")).setup().get();
		// The relay only passes the query on: it starts the category search and finishes.
		Intent next = shadowOf(relay).getNextStartedActivity();
		assertEquals(true, relay.isFinishing());

		CategorySearchActivity found = Robolectric.buildActivity(CategorySearchActivity.class, next).setup().get();
		ListView list = loaded((ListView) found.findViewById(R.id.list2));
		assertEquals(Arrays.asList("Electronics  (1)"), rows(list));
		list.performItemClick(null, 0, 0);
		Intent deeper = shadowOf(found).getNextStartedActivity();
		// The query travels as "Name", together with the id of the tapped category.
		assertEquals("lens", deeper.getStringExtra("Name"));
		assertEquals(1, deeper.getIntExtra("mCategoryId", 0));

		// down to the leaf, which hands on to its hits
		found = Robolectric.buildActivity(CategorySearchActivity.class, deeper).setup().get();
		list = loaded((ListView) found.findViewById(R.id.list2));
		assertEquals(Arrays.asList("Photo  (1)"), rows(list));
		list.performItemClick(null, 0, 0);
		found = Robolectric.buildActivity(CategorySearchActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
		list = loaded((ListView) found.findViewById(R.id.list2));
		assertEquals(Arrays.asList("Lenses  (1)"), rows(list));
		list.performItemClick(null, 0, 0);
		final CategorySearchActivity leaf = Robolectric.buildActivity(CategorySearchActivity.class,
				shadowOf(found).getNextStartedActivity()).setup().get();
		// At a category without children the screen finishes itself once the server answers, after
		// starting the hit list for that category.
		waitFor(() -> leaf.isFinishing());
		Intent hits = shadowOf(leaf).getNextStartedActivity();
		assertEquals(SearchAuctionsActivity.class.getName(), hits.getComponent().getClassName());
		assertEquals(10, hits.getIntExtra("mCategoryId", 0));
	}
}
