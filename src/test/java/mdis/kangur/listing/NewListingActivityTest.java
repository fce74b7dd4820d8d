/*
 * Exercises the listing screens against the service that the ksoap2.endpoint property points at.
 * It opens NewListingActivity from the main menu or from category, seller, search or stored-filter
 * extras, steps down the category tree to auctions, and opens one. Helpers read the category and
 * auction lists, set the Resolution parameter, edit the price range, and reach the show-all page
 * of Electronics\ Photo. Several tests start from that page because its three auctions are known.
 * Later steps depend on state the earlier ones leave, such as an applied parameter, a saved sort
 * or a stored filter.
 */
package mdis.kangur.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.List;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.kangur.ListingTestBase;
import mdis.kangur.MainActivity;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.category.CategoryListingListFragment;
import mdis.kangur.ui.NewAuctionActivity;
import mdis.kangur.viewfilter.CountryViewFiltersEditorFragment;
import mdis.kangur.viewfilter.ViewFiltersEditorFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Browsing the category tree, a seller's auctions, a search inside a listing, its parameters, filters and sort. */
public class NewListingActivityTest extends ListingTestBase {

	static NewListingActivity open(Intent intent) {
		// setup() runs create, start and resume, so loading has begun when the activity is
		// returned.
		return Robolectric.buildActivity(NewListingActivity.class, intent).setup().get();
	}

	static ListView categories(NewListingActivity activity) throws Exception {
		return shown(activity, CategoryListingListFragment.class);
	}

	static List<String> auctions(NewListingActivity activity) throws Exception {
		return auctions(shown(activity, AuctionsListingFragment.class));
	}

	/** The Resolution parameter of the photo listing set to one of its values: 0 is 16 Mpx, 1 is 18 Mpx. */
	static void resolution(NewListingActivity activity, int value) throws Exception {
		// Opens the parameter editor, where row 0 is Resolution; its dialog lists the values as
		// radio buttons in order, so value picks a child by index, and the back press leaves the
		// editor with the choice applied.
		view(activity, R.id.buttonFilter).performClick();
		shown(activity, ViewFiltersEditorFragment.class).performItemClick(null, 0, 0);
		RadioGroup values = (RadioGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.radioGroup);
		((RadioButton) values.getChildAt(value)).setChecked(true);
		activity.onBackPressed();
	}

	/** The "show all" page of Electronics\ Photo. */
	static NewListingActivity photo() throws Exception {
		// Extras naming category 8 and its path open the listing there; the category page is read
		// first so show-all is tapped on a loaded page.
		NewListingActivity activity = open(new Intent().putExtra("mCategoryId", 8).putExtra("mCategoryPath", "Electronics\\ Photo"));
		categories(activity);
		view(activity, R.id.showAllItemsLayout).performClick();
		assertEquals(Arrays.asList("Nikon D5100 camera body", "Nikon AF-S 50mm f/1.8G lens", "Camera tripod 150 cm"), auctions(activity));
		return activity;
	}

	@Test
	public void browsesFromTheRootToACategorysAuctionsAndOpensOne() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.id_main_categories);
		NewListingActivity activity = open(shadowOf(main).getNextStartedActivity());

		ListView list = categories(activity);
		assertEquals(Arrays.asList("Books and Music", "Electronics", "Home and Garden", "Sport"), rows(list));
		// Row 3 is Sport; its subcategories carry their auction counts in the row text.
		list.performItemClick(null, 3, 0);
		list = categories(activity);
		assertEquals(Arrays.asList("Cycling  (3)", "Running  (2)"), rows(list));
		list.performItemClick(null, 0, 0);

		// the server puts featured auctions first, then the soonest ending
		assertEquals(Arrays.asList("Kross mountain bike 26 inch", "Car bike rack", "Cycling helmet"), auctions(activity));
		shown(activity, AuctionsListingFragment.class).performItemClick(null, 1, 0);
		Intent show = shadowOf(activity).getNextStartedActivity();
		// Tapping an auction starts NewAuctionActivity with the dynamic-show action.
		assertEquals(NewAuctionActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW", show.getAction());
	}

	@Test
	public void aSellersListingShowsOnlyHisCategoriesAndAuctions() throws Exception {
		// Country, seller id and seller name together limit both the categories and the auctions,
		// so show-all gives 1 + 4 = 5 auctions.
		NewListingActivity activity = open(new Intent().putExtra("mCountryId", 1).putExtra("mSellerId", 14L)
				.putExtra("mSellerName", "darek"));

		assertEquals(Arrays.asList("Electronics  (1)", "Sport  (4)"), rows(categories(activity)));
		view(activity, R.id.showAllItemsLayout).performClick();
		assertEquals(5, auctions(activity).size());
	}

	@Test
	public void searchInsideACategoryFindsItsMatchingAuctions() throws Exception {
		NewListingActivity activity = open(new Intent().putExtra("mCategoryId", 8).putExtra("mCategoryPath", "Electronics\\ Photo"));
		categories(activity);
		menu(activity, R.id.id_item_search);
		// SearchDialog.submit returns the intent a search from this screen starts; it targets
		// NewSearchListingActivity and keeps the category, so only Photo's subcategories with
		// matches are listed.
		Intent search = SearchDialog.submit("nikon");
		assertEquals(NewSearchListingActivity.class.getName(), search.getComponent().getClassName());

		NewSearchListingActivity found = Robolectric.buildActivity(NewSearchListingActivity.class, search).setup().get();
		assertEquals(Arrays.asList("Cameras  (1)", "Lenses  (1)"), rows(categories(found)));
		view(found, R.id.showAllItemsLayout).performClick();
		assertEquals(Arrays.asList("Nikon D5100 camera body", "Nikon AF-S 50mm f/1.8G lens"), auctions(found));
	}

	@Test
	public void aFurtherSearchReplacesTheResultsOnTheSameScreen() throws Exception {
		// The controller is kept so newIntent can deliver a second query to the same activity
		// instance.
		ActivityController<NewSearchListingActivity> controller = Robolectric.buildActivity(NewSearchListingActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "nikon")).setup();
		assertEquals(Arrays.asList("Electronics  (2)"), rows(categories(controller.get())));

		menu(controller.get(), R.id.id_item_search);
		controller.newIntent(SearchDialog.submit("bike"));

		// The reload after newIntent does not finish at once, so the test waits until only Sport
		// is listed.
		waitFor(() -> rows(categories(controller.get())).equals(Arrays.asList("Sport  (2)")));
	}

	@Test
	public void aFailedLoadIsRetriedByATapOnTheErrorRow() throws Exception {
		String endpoint = System.getProperty("ksoap2.endpoint");
		// Port 1 on the loopback address makes the first load fail, which shows an error row of
		// view type 1; the finally block puts the endpoint back before the retry.
		System.setProperty("ksoap2.endpoint", "http://127.0.0.1:1/service.php");
		ListView list;
		try {
			list = categories(open(new Intent()));
			assertEquals(1, list.getAdapter().getItemViewType(0));
		} finally {
			System.setProperty("ksoap2.endpoint", endpoint);
		}

		// Tapping the error row reloads, and the retry succeeds with the 4 root categories.
		list.performItemClick(null, 0, 0);
		final ListView retried = list;
		waitFor(() -> retried.getAdapter().getCount() == 4);
	}

	@Test
	public void aQueryWithAnAuctionNumberOpensTheAuction() throws Exception {
		// A query of "nr" and digits opens the auction by number instead of a listing: "nr
		// 0000002008" gives id 2008, and the listing finishes itself.
		NewListingActivity activity = open(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "nr 0000002008"));

		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals("mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID", show.getAction());
		assertEquals(2008L, show.getLongExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", 0));
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void aCategoryParameterNarrowsTheListing() throws Exception {
		NewListingActivity activity = photo();
		view(activity, R.id.buttonFilter).performClick();
		// The parameter row shows its name, then each value followed by a space.
		assertEquals(Arrays.asList("Resolution | 16 Mpx 18 Mpx "), rows(shown(activity, ViewFiltersEditorFragment.class)));
		activity.onBackPressed();

		// 16 Mpx leaves only the camera body; the reset button brings back all 3 auctions.
		resolution(activity, 0);
		assertEquals(Arrays.asList("Nikon D5100 camera body"), auctions(activity));
		view(activity, R.id.buttonResetParameters).performClick();
		assertEquals(3, auctions(activity).size());
	}

	@Test
	public void aParameterNoAuctionHasLeavesTheListingEmpty() throws Exception {
		final NewListingActivity activity = photo();

		resolution(activity, 1);

		// 18 Mpx matches no auction; the header count is updated after the reload, so the test
		// waits for "(0)" before checking the empty list.
		waitFor(() -> texts(page(activity).getView()).contains("Electronics\\ Photo (0)"));
		assertEquals(0, ((ListView) view(activity, android.R.id.list)).getAdapter().getCount());
	}

	/** The price row of the listing's country-wide filters, edited with the given ends. */
	static ListView price(NewListingActivity activity, String min, String max) throws Exception {
		// The search options menu opens the country-wide filters, where row 2 is Price, shown as
		// "? - ?" while unset.
		menu(activity, R.id.id_item_search_options);
		ListView filters = shown(activity, CountryViewFiltersEditorFragment.class);
		assertEquals("Price | ? - ?", rows(filters).get(2));
		filters.performItemClick(null, 2, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.attributeIntegerMin)).setText(min);
		((EditText) dialog.findViewById(R.id.attributeIntegerMax)).setText(max);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return filters;
	}

	@Test
	public void aPriceRangeNarrowsTheListing() throws Exception {
		NewListingActivity activity = photo();

		// A range of 500 to 1000 keeps only the lens among the three Photo auctions.
		price(activity, "500", "1000");
		activity.onBackPressed();

		assertEquals(Arrays.asList("Nikon AF-S 50mm f/1.8G lens"), auctions(activity));
	}

	@Test
	public void aPriceRangeWithSwappedEndsIsRefused() throws Exception {
		NewListingActivity activity = photo();

		// A minimum above the maximum brings the incorrect-range toast and leaves the Price row
		// unset.
		ListView filters = price(activity, "1000", "500");

		assertEquals(activity.getString(R.string.stringIncorrectRange), ShadowToast.getTextOfLatestToast());
		assertEquals("Price | ? - ?", rows(filters).get(2));
		// the dialog stays open with what was typed, to be put right
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1000", ((EditText) dialog.findViewById(R.id.attributeIntegerMin)).getText().toString());
	}

	@Test
	public void sortingByNameReordersTheListingAndIsKept() throws Exception {
		NewListingActivity activity = photo();
		// The view settings dialog sorts by name; with save-as-default checked, the choice is also
		// written to preferences, where it must read 0x12.
		menu(activity, R.id.id_viewsetting);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioGroup) dialog.findViewById(R.id.radioSortType)).check(R.id.radioSortName);
		((CheckBox) dialog.findViewById(R.id.checkSaveAsDefault)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// the server puts featured auctions first
		assertEquals(Arrays.asList("Nikon D5100 camera body", "Camera tripod 150 cm", "Nikon AF-S 50mm f/1.8G lens"), auctions(activity));
		assertEquals(0x12, activity.getSharedPreferences("KangurViewSortOption", 0).getInt("mSortOptions", 0));
	}

	@Test
	public void aListingSavedAsAFilterOpensAgainWithItsParameters() throws Exception {
		NewListingActivity activity = photo();
		resolution(activity, 0);
		// The filtered auction list is read first so that the parameter has taken effect before
		// the save menu is used.
		auctions(activity);

		menu(activity, R.id.id_save_filter);
		Intent save = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryFilterActivity.class.getName(), save.getComponent().getClassName());
		CategoryFilterActivity editor = Robolectric.buildActivity(CategoryFilterActivity.class, save).setup().get();
		// The editor's save button is waited for before it is clicked.
		waitFor(() -> view(editor, R.id.buttonSaveFilter) != null);
		view(editor, R.id.buttonSaveFilter).performClick();

		// The saved filter is the only one stored, so it is read back as id 1L; reopening the
		// listing by its id applies Resolution again and shows only the camera body.
		CategoryFilter saved = new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(1L);
		assertEquals("Electronics\\ Photo", saved.getCategoryPath());
		NewListingActivity again = open(new Intent().putExtra("mCategoryFilterId", saved.getId()));
		assertEquals(Arrays.asList("Nikon D5100 camera body"), auctions(again));
	}

	@Test
	public void aSearchSavedAsAFilterKeepsItsText() throws Exception {
		NewListingActivity activity = open(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "nikon"));
		categories(activity);

		menu(activity, R.id.id_save_filter);
		// On a search listing, the save menu passes a SearchFilter as a serializable extra,
		// carrying the query text.
		SearchFilter filter = (SearchFilter) shadowOf(activity).getNextStartedActivity().getSerializableExtra("mSearchFilter");
		assertEquals("nikon", filter.getSearchText());
	}
}
