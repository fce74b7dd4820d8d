/*
 * Checks that refreshing the saved filters from the server writes each filter's current result
 * count back to the store. One category filter and one search filter are saved in category 8. Both
 * update calls then run for country 1 with the shared BidSystem. The counts are read back through
 * new manager instances: 3 for the category filter and 2 for the search "nikon".
 */
package mdis.bidsystem2.filter.update;

import static mdis.kangur.filter.CommonFiltersActivityTest.categoryFilter;
import static mdis.kangur.filter.CommonFiltersActivityTest.searchFilter;
import static org.junit.Assert.assertEquals;

import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.kangur.KangurTestBase;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;

/** Refreshing the stored result counts of the saved filters from the server. */
public class FiltersUpdateManagerTest extends KangurTestBase {

	@Test
	public void storesEachFiltersCurrentCount() {
		Long photo = categoryFilter("Photo", 8, "Electronics\\ Photo");
		Long nikon = searchFilter("Nikon", "nikon", 8, "Electronics\\ Photo");

		FiltersUpdateManager.updateCategoryFilters(KangurSystem.getContext(), 1, KangurSystem.getBidSystem());
		FiltersUpdateManager.updateSearchFilters(KangurSystem.getContext(), 1, KangurSystem.getBidSystem());

		assertEquals(3, new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(photo).getCount().intValue());
		assertEquals(2, new SearchFiltersManager(KangurSystem.getContext(), 1).getFilter(nikon).getCount().intValue());
	}
}
