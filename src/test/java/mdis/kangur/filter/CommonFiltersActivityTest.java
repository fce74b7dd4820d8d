/*
 * Covers the screen that lists saved category and search filters and what running one starts.
 * categoryFilter and searchFilter store filters through their managers, created with argument 1,
 * and return the new ids; FeedActivityTest imports categoryFilter and overview. list polls until a
 * fragment of the given class is attached and has a view and an adapter with rows, then returns
 * its ListView. The tests cover the tab contents and menus, a category filter opening a sorted
 * listing, an empty category filter that only warns, a search filter opening category counts and,
 * on a long tap, its hits, and the two legacy list screens.
 */
package mdis.kangur.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.Arrays;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.kangur.ListingTestBase;
import mdis.kangur.MainActivity;
import mdis.kangur.R;
import mdis.kangur.feed.FeedActivity;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.filter.category.list.CategoryFiltersListActivity;
import mdis.kangur.filter.category.list.CategoryFiltersListFragment;
import mdis.kangur.filter.search.list.SearchFiltersListActivity;
import mdis.kangur.filter.search.list.SearchFiltersListFragment;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.AuctionsListingFragment;
import mdis.kangur.listing.NewListingActivity;
import mdis.kangur.listing.category.CategoryListingListFragment;
import mdis.kangur.search3.AuctionsListFragment;
import mdis.kangur.search3.NewSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The saved filters overview, running a saved filter, and the legacy filter lists. */
public class CommonFiltersActivityTest extends ListingTestBase {

	/** Stores a category filter of the user's country, as the editor saves it. */
	public static Long categoryFilter(String name, int catId, String path) {
		// addFilter returns the stored filter's id, which tests use to read the filter back or to
		// match run intents.
		CategoryFilter filter = CategoryFilter.getCategoryFilter(1, name);
		filter.setCatId(catId);
		filter.setCategoryPath(path);
		return new CategoryFiltersManager(KangurSystem.getContext(), 1).addFilter(filter);
	}

	public static Long searchFilter(String name, String text, int catId, String path) {
		SearchFilter filter = SearchFilter.getSearchFilter(1, name);
		filter.setSearchText(text);
		filter.setCatId(catId);
		filter.setCategoryPath(path);
		return new SearchFiltersManager(KangurSystem.getContext(), 1).addFilter(filter);
	}

	/** The list of the tab or screen that shows the given list fragment, once it has rows. */
	public static ListView list(final FragmentActivity activity, final Class<? extends ListFragment> type) throws Exception {
		// The fragment may still lack attachment, a view or an adapter, so each is checked before
		// the count. This keeps the poll from throwing while it waits.
		waitFor(() -> {
			ListFragment f = fragment(activity, type);
			return f != null && f.getView() != null && f.getListAdapter() != null && f.getListAdapter().getCount() > 0;
		});
		return fragment(activity, type).getListView();
	}

	/**
	 * Returns the first attached fragment of the type, or null while none is attached.
	 */
	private static ListFragment fragment(FragmentActivity activity, Class<? extends ListFragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return (ListFragment) f;
		return null;
	}

	public static CommonFiltersActivity overview(boolean categoryTab) {
		// The boolean extra "mCategoryFilter" selects the category tab when true and the search
		// tab when false.
		return Robolectric.buildActivity(CommonFiltersActivity.class, new Intent().putExtra("mCategoryFilter", categoryTab))
				.setup().get();
	}

	@Test
	public void listsTheSavedFiltersAndLeadsToTheEditorAndTheFeed() throws Exception {
		categoryFilter("Cameras", 9, "Electronics\\ Photo\\ Cameras");
		searchFilter("Nikon", "nikon", 8, "Electronics\\ Photo");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.id_main_filters);
		CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		assertEquals(Arrays.asList("Cameras | Electronics\\ Photo\\ Cameras"), rows(list(activity, CategoryFiltersListFragment.class)));
		assertEquals("Nikon | Electronics\\ Photo", row(list(activity, SearchFiltersListFragment.class), 0));
		// the search tab shows first; its menu opens the search-filter editor and the feed of search filters
		menu(activity, R.id.itemShowFilterFeed);
		// The feed of search filters gets mCatId 1. The default 0 makes a missing extra fail the
		// check.
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("mCatId", 0));
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		menu(activity, R.id.itemNewCategoryFilter);
		assertEquals(CategoryFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		menu(activity, R.id.itemShowFilterFeed);
		Intent feed = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
		// From the category tab the feed gets mCatId 0, and here the default is 1 so that a
		// missing extra fails.
		assertEquals(0, feed.getIntExtra("mCatId", 1));
	}

	@Test
	public void aCategoryFilterOpensItsListingInItsSort() throws Exception {
		Long id = categoryFilter("Photo by name", 8, "Electronics\\ Photo");
		CategoryFiltersManager manager = new CategoryFiltersManager(KangurSystem.getContext(), 1);
		CategoryFilter filter = manager.getFilter(id);
		ViewSortOptions byName = new ViewSortOptions();
		// The sort value is set directly on the options and saved with updateFilter before the
		// overview is built.
		byName.mSortOptions = 0x12;
		filter.setSortOptions(byName);
		manager.updateFilter(filter);
		CommonFiltersActivity activity = overview(true);

		// Tapping the filter passes its id as mCategoryFilterId, and the listing is then built
		// from that intent.
		list(activity, CategoryFiltersListFragment.class).performItemClick(null, 0, 0);
		Intent run = shadowOf(activity).getNextStartedActivity();
		assertEquals(id.longValue(), run.getLongExtra("mCategoryFilterId", 0));
		NewListingActivity listing = Robolectric.buildActivity(NewListingActivity.class, run).setup().get();
		shown(listing, CategoryListingListFragment.class);
		// The show-all row switches from the category list to the auction listing, which appears
		// in the filter's sort.
		view(listing, R.id.showAllItemsLayout).performClick();
		// the server puts featured auctions first
		assertEquals(Arrays.asList("Nikon D5100 camera body", "Camera tripod 150 cm", "Nikon AF-S 50mm f/1.8G lens"),
				auctions(shown(listing, AuctionsListingFragment.class)));
	}

	@Test
	public void aCategoryFilterWithoutCategoryOrSellerOnlyWarns() throws Exception {
		// No category is set (id 0, empty path) and no seller, so the tap only shows a toast.
		categoryFilter("Nothing", 0, "");
		CommonFiltersActivity activity = overview(true);

		list(activity, CategoryFiltersListFragment.class).performItemClick(null, 0, 0);

		assertEquals(activity.getString(R.string.stringFilterCategoryNotSet), ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity returns null, so nothing was started.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aSearchFilterOpensItsSearchAndALongTapItsHits() throws Exception {
		Long id = searchFilter("Nikon", "nikon", 8, "Electronics\\ Photo");
		CommonFiltersActivity activity = overview(false);
		ListView filters = list(activity, SearchFiltersListFragment.class);

		filters.performItemClick(null, 0, 0);
		NewListingActivity listing = Robolectric.buildActivity(NewListingActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// Tapping a search filter shows the categories that have hits, each with its count of 1.
		assertEquals(Arrays.asList("Cameras  (1)", "Lenses  (1)"), rows(shown(listing, CategoryListingListFragment.class)));

		// The long-click listener is called directly with a null view. It starts NewSearchActivity
		// with the filter id, and the second null pop shows it started nothing else.
		filters.getOnItemLongClickListener().onItemLongClick(filters, null, 0, 0);
		Intent direct = shadowOf(activity).getNextStartedActivity();
		assertEquals(id.longValue(), direct.getLongExtra("mSearchFilterId", 0));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class, direct).setup().get();
		// Searching "nikon" in category 8 finds the camera body and the lens.
		assertEquals(Arrays.asList("Nikon D5100 camera body", "Nikon AF-S 50mm f/1.8G lens"),
				auctions(shown(search, AuctionsListFragment.class)));
	}

	@Test
	public void theLegacyListsShowTheSameFilters() throws Exception {
		categoryFilter("Cameras", 9, "Electronics\\ Photo\\ Cameras");
		searchFilter("Nikon", "nikon", 8, "Electronics\\ Photo");

		CategoryFiltersListActivity categories = Robolectric.buildActivity(CategoryFiltersListActivity.class).setup().get();
		assertEquals("Cameras | Electronics\\ Photo\\ Cameras", row(list(categories, CategoryFiltersListFragment.class), 0));
		SearchFiltersListActivity searches = Robolectric.buildActivity(SearchFiltersListActivity.class).setup().get();
		assertEquals("Nikon | Electronics\\ Photo", row(list(searches, SearchFiltersListFragment.class), 0));
		// The legacy search list still handles the new-category-filter item and returns true.
		assertTrue(searches.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.itemNewCategoryFilter)));
	}
}
