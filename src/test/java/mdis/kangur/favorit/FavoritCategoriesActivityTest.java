/*
 * Reaches FavoritCategoriesActivity through the start screen's favourites menu item and checks its
 * two list fragments, one of sellers and one of categories, and the extras a tapped row passes on.
 * loaded finds a fragment by its class and waits until its adapter holds the expected count and
 * its last row has text, so the rows are filled and not just counted.
 */
package mdis.kangur.favorit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import java.util.Arrays;

import mdis.kangur.KangurTestBase;
import mdis.kangur.MainActivity;
import mdis.kangur.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user's favourite sellers and categories, from the start screen's menu, leading to their listings. */
public class FavoritCategoriesActivityTest extends KangurTestBase {

	private static ListView loaded(FavoritCategoriesActivity activity, Class<?> tab, final int rows) throws Exception {
		// getFragments lists the attached fragments. The first instance of the requested class is
		// taken, and get() throws if there is none.
		final ListFragment page = (ListFragment) activity.getSupportFragmentManager().getFragments().stream()
				.filter(f -> tab.isInstance(f)).findFirst().get();
		waitFor(() -> page.getListAdapter() != null && page.getListAdapter().getCount() == rows
				&& !row(page.getListView(), rows - 1).isEmpty());
		return page.getListView();
	}

	@Test
	public void showsTheFavouritesWhichOpenTheirListings() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.id_main_favorites);
		FavoritCategoriesActivity activity = Robolectric.buildActivity(FavoritCategoriesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		ListView sellers = loaded(activity, FavoritSellersFragment.class, 2);
		assertEquals(Arrays.asList("bartek", "celina"), rows(sellers));
		ListView categories = loaded(activity, FavoritCategoriesFragment.class, 3);
		// A category row shows the name and the full path joined by " | ", with path levels
		// separated by a backslash.
		assertEquals(Arrays.asList("Cameras | Electronics\\ Photo\\ Cameras", "Fantasy | Books and Music\\ Books\\ Fantasy",
				"Cycling | Sport\\ Cycling"), rows(categories));

		// Row 1 is tapped in each list. The second seller opens with id 13 and its name, and the
		// second category opens with id 18 and its path as the listing's extras.
		sellers.performItemClick(null, 1, 1);
		Intent seller = shadowOf(activity).getNextStartedActivity();
		assertEquals(13L, seller.getLongExtra("mSellerId", 0));
		assertEquals("celina", seller.getStringExtra("mSellerName"));
		categories.performItemClick(null, 1, 1);
		Intent category = shadowOf(activity).getNextStartedActivity();
		assertEquals(18, category.getIntExtra("mCategoryId", 0));
		assertEquals("Books and Music\\ Books\\ Fantasy", category.getStringExtra("mCategoryPath"));
	}
}
