package mdis.kangur.filter.search.editor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.kangur.KangurTestBase;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search-filter editor opens a filter stored in the content provider. */
public class SearchFilterActivityTest extends KangurTestBase {

	@Test
	public void showsTheStoredFilter() throws Exception {
		SearchFilter filter = SearchFilter.getSearchFilter(1, "Cheap lenses");
		filter.setSearchText("nikon");
		filter.setCatId(10);
		filter.setCategoryPath("Electronics\\ Photo\\ Lenses");
		Long id = new SearchFiltersManager(KangurSystem.getContext(), 1).addFilter(filter);

		Intent intent = new Intent().putExtra("mSearchFilterId", id);
		final SearchFilterActivity activity = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();

		waitFor(() -> activity.findViewById(android.R.id.list) != null
				&& ((ListView) activity.findViewById(android.R.id.list)).getAdapter() != null);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("Kategoria | Electronics\\ Photo\\ Lenses", "Nazwa filtru | Cheap lenses",
				"Szukany tekst | nikon"), rows(list).subList(0, 3));
	}
}
