/*
 * Checks the read-only parts of the bid system against fixed values of the test data: search with
 * text, category, price and sort options, category children and paths, category view filters,
 * single and batch auction fetches with postage, favourites and sell-form fields. Results are
 * mostly compared as lists of ids or names built by the two helpers, so order is checked as well
 * as content. Several calls write results back into the objects passed in, such as the match count
 * stored in a request.
 */
package mdis.allegro.bidsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryAreaInfo;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.category.SearchCategoryInfo;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.bidsystem2.fid.AttributesList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.SearchOptions;
import mdis.bidsystem2.options.SearchSortOptions;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.search.SearchRequest;
import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.bidsystem2.viewfilter.ViewFiltersList;

import org.junit.Test;

/** Search, categories with their filters, one auction, favourites and sell-form fields. */
public class BrowseTest extends MarketTestBase {

	/**
	 * Keeps the order of the auctions, so comparing with a list checks which items matched and
	 * their order.
	 */
	private static Vector<Long> ids(Vector<Auction> auctions) {
		Vector<Long> ids = new Vector<Long>();
		for (Auction a : auctions)
			ids.add(a.getID());
		return ids;
	}

	/**
	 * The list yields plain Objects here, so each is cast to CategoryInfo to read its name.
	 */
	private static Vector<String> names(CategoriesList list) {
		Vector<String> names = new Vector<String>();
		for (Object c : list)
			names.add(((CategoryInfo) c).mName);
		return names;
	}

	@Test
	public void searchFiltersByTextCategoryPriceAndSorts() throws Exception {
		BidSystem bs = bidSystem("ewa", "ewa2012");
		SearchRequest text = new SearchRequest();
		text.setSearchString("NIKON lens");
		Vector<Auction> found = new Vector<Auction>();
		assertEquals(StateCode.OK, bs.search(text, found, null));
		assertEquals(Arrays.asList(2008L), ids(found));

		SearchRequest sport = new SearchRequest();
		sport.setCategory(23);
		SearchOptions options = new SearchOptions();
		// Buy-now only, price at most 200 and category 23 combine; sort flags are ORed, price
		// ascending, so the cheapest match, 60, comes first.
		options.mSearchOptions = SearchOptions.BUYNOW_ONLY;
		options.mMaxPrice = 200f;
		sport.setSearchOptions(options);
		SearchSortOptions sort = new SearchSortOptions();
		sort.mSortOptions = SearchSortOptions.SORT_BY_PRICE | SearchSortOptions.SORT_DIRECTION_UP;
		sport.setSearchSortOptions(sort);
		SearchCategoryInfo categories = new SearchCategoryInfo();
		found.clear();
		assertEquals(StateCode.OK, bs.search(sport, found, categories));
		assertEquals(Arrays.asList(2040L, 2028L), ids(found));
		assertEquals(60f, found.get(0).getCurrentPrice(), 0.001f);
		// The request receives the total match count, and the category info the count per
		// category, e.g. one match in 24.
		assertEquals(Integer.valueOf(2), sport.getSearchMaxCount());
		assertEquals(Integer.valueOf(1), categories.getInfo(24).mItemsCount);
	}

	@Test
	public void categoryGivesChildrenPathAndCount() throws Exception {
		CategoryRequest request = new CategoryRequest();
		request.setId(8);
		CategoryAreaInfo area = new CategoryAreaInfo();
		// The area is filled with the children of category 8, its parents and its auction count.
		assertEquals(StateCode.OK, bidSystem("ewa", "ewa2012").getCategory(request, area, new ViewFiltersList()));
		assertEquals(Arrays.asList("Cameras", "Lenses"), names(area.getCategoryList()));
		assertEquals(Integer.valueOf(1), ((CategoryInfo) area.getCategoryList().get(0)).mItemsCount);
		assertEquals(Arrays.asList("Electronics", "Photo"), names(area.getParentsCategoryList()));
		assertEquals(Integer.valueOf(3), area.getAuctionCount());

		CategoriesList path = new CategoriesList();
		// The path runs from the top down, so its last entry, category 18, is the leaf with mLeaf
		// 1.
		assertEquals(StateCode.OK, bidSystem("ewa", "ewa2012").getCategoryPath(18, path));
		assertEquals(Arrays.asList("Books and Music", "Books", "Fantasy"), names(path));
		assertEquals(Integer.valueOf(1), ((CategoryInfo) path.get(2)).mLeaf);
	}

	/** A price filter taken from the category's filters; an unknown filter is dropped and the call repeated. */
	@Test
	public void categoryAuctionsFollowTheChosenFilters() throws Exception {
		BidSystem bs = bidSystem("ewa", "ewa2012");
		ViewFiltersList categoryFilters = new ViewFiltersList();
		ViewFiltersList countryFilters = new ViewFiltersList();
		// Category filters and country filters come back in separate lists; the price filter is
		// taken from the second.
		assertEquals(StateCode.OK, bs.getCategoryViewFilters(8, categoryFilters, countryFilters, false, false));
		assertEquals("resolution", categoryFilters.get(0).filterId);
		ViewFilter price = countryFilters.get(0);
		assertEquals("price", price.filterId);

		// An option is built from the filter it sets, here price with only an upper bound, given
		// as a string.
		ViewFilterOption maxPrice = new ViewFilterOption(price);
		maxPrice.setMaxValue("1000");
		// Built by hand and absent from the filters returned for category 8, it acts as a saved
		// option that no longer exists.
		ViewFilter gone = new ViewFilter();
		gone.filterId = "endingToday";
		gone.filterName = "Ending today";
		gone.filterControlType = "checkbox";
		gone.filterDataType = "boolean";
		gone.filterIsRange = false;
		ViewFilterOption old = new ViewFilterOption(gone);
		old.setValueId("true");
		ViewFilterOptionsList chosen = new ViewFilterOptionsList();
		chosen.add(maxPrice);
		chosen.add(old);
		CategoryRequest request = new CategoryRequest();
		request.setId(8);
		request.setCountryViewFilterOptionsList(chosen);
		CategoriesList path = new CategoriesList();
		Vector<Auction> auctions = new Vector<Auction>();
		ViewFiltersList updated = new ViewFiltersList();
		// The call still succeeds with that option, and the updated list has the same size as the
		// country filters, so nothing was added for it.
		assertEquals(StateCode.OK, bs.getCategoryAuctions(request, path, auctions, updated));
		assertEquals(Arrays.asList(2008L, 2031L), ids(auctions));
		// Two items pass the price bound, and the same total is written back into the request.
		assertEquals(Integer.valueOf(2), request.getSearchMaxCount());
		assertEquals(Arrays.asList("Electronics", "Photo"), names(path));
		assertEquals(countryFilters.size(), updated.size());
	}

	@Test
	public void auctionWithDetailsAndPostage() throws Exception {
		BidSystem bs = bidSystem("celina", "celina2012");
		Auction a = bs.getAuction(2001L, false);
		assertEquals("Nokia Lumia 800 smartphone, black", a.getName());
		assertEquals(350f, a.getCurrentPrice(), 0.001f);
		assertEquals("darek", a.getHighBidderLogin());
		assertEquals("bartek", a.getSellerLogin());
		assertEquals(2, a.getImageUrls().size());
		assertEquals(3, a.getCategoryList().size());
		assertEquals("Colour", a.getAttributesList().get(1).mName);
		// The end time is in milliseconds but a multiple of 1000, i.e. whole seconds.
		assertEquals(0, a.getEndTime() % 1000);

		PostageInfo postage = new PostageInfo();
		// Postage options keep their order, each with its first-item price, plus one extra note
		// for the whole list.
		assertEquals(StateCode.OK, bs.getPostageInfo(2001L, 1, postage));
		assertEquals(2, postage.size());
		assertEquals("Courier, prepaid", postage.get(0).mPostageName);
		assertEquals(15f, postage.get(0).mFirtstItemPrice, 0.001f);
		assertEquals("Courier, cash on delivery", postage.get(1).mPostageName);
		assertEquals("Sent the day after payment", postage.getExtraInfo());

		Vector<Long> notFound = new Vector<Long>();
		Vector<Long> killed = new Vector<Long>();
		// A batch fetch splits the ids three ways: found auctions in the result, unknown ids in
		// notFound, items removed by an admin in killed.
		Vector<Auction> some = bs.getAuctions(new Vector<Long>(Arrays.asList(2002L, 2024L, 9999L)), notFound, killed, false);
		assertEquals(Arrays.asList(2002L), ids(some));
		assertEquals(Integer.valueOf(4), some.get(0).getQuantity());
		assertEquals(Arrays.asList(9999L), notFound);
		assertEquals(Arrays.asList(2024L), killed);
		// Fetching a removed item alone throws instead, with ERR_BS_AUCTION_KILLED_BY_ADMIN in the
		// exception.
		try {
			bs.getAuction(2024L, false);
			fail();
		} catch (BidSystemException e) {
			assertEquals(StateCode.ERR_BS_AUCTION_KILLED_BY_ADMIN, e.mStateCode);
		}
	}

	@Test
	public void favouriteCategoriesAndSellers() throws Exception {
		BidSystem bs = bidSystem("anna_k", "anna2012");
		FavoritCategoriesInfoList categories = new FavoritCategoriesInfoList();
		assertEquals(StateCode.OK, bs.getFavoritCategories(categories));
		assertEquals(3, categories.size());
		// Favourites keep their order, so entries are checked by index.
		assertEquals(Integer.valueOf(18), categories.get(1).mId);
		FavoritSellersList sellers = new FavoritSellersList();
		assertEquals(StateCode.OK, bs.getFavoritSellers(sellers));
		assertEquals(Long.valueOf(12), sellers.get(0).mId);
		assertEquals(Long.valueOf(13), sellers.get(1).mId);
	}

	@Test
	public void sellFormFieldsOfACategoryAndItsParents() throws Exception {
		BidSystem bs = bidSystem("bartek", "bartek2012");
		AttributesList fields = new AttributesList();
		// The returned Integer is a field count: 10 for category 3, where index 8 is a choice
		// field with options joined by "|", and 1 for category 9.
		assertEquals(Integer.valueOf(10), bs.doGetSellFormFields(3, fields));
		assertEquals("Operating system", fields.get(8).mName);
		assertEquals("Android|iOS|Windows Phone|Other", fields.get(8).mOptionsDescription);
		AttributesList own = new AttributesList();
		assertEquals(Integer.valueOf(1), bs.doGetSellFormAttribs(9, own));
		assertEquals("Mpx", own.get(0).mUnit);
	}
}
