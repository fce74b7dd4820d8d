/*
 * Robolectric tests for the category browser and for an auction's category path. Each test starts
 * CategoriesActivity or CategoriesPathActivity, with or without an "mCategoryId" extra, and waits
 * through loaded() until the list has rows. It then compares the row texts that rows() reads. The
 * offline test points ksoap2.endpoint at a port that fails and puts the old value back in a
 * finally block, so later tests in the same JVM reach the server again. relayout() forces a layout
 * pass, so the list's child count matches what the adapter holds.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import java.util.Arrays;

import mdis.kangur.category.DCAdapterCategories;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The category browser and an auction's category path, read from the server. */
public class CategoriesActivityTest extends KangurTestBase {

	/**
	 * Returns once the adapter has any row at all, error rows included, which the offline path
	 * test relies on; waitFor fails the test after 10 s.
	 */
	private static ListView loaded(final ListView list) throws Exception {
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Measures at the list's exact current size and lays it out in place, so the ListView rebuilds
	 * its children from the adapter and getChildCount reflects the latest data.
	 */
	private static void relayout(ListView list) {
		list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	@Test
	public void showsTheTopCategories() throws Exception {
		CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();

		ListView list = loaded((ListView) activity.findViewById(R.id.list2));
		assertEquals(Arrays.asList("Books and Music", "Electronics", "Home and Garden", "Sport"), rows(list));
	}

	@Test
	public void showsTheChildrenOfTheCategoryItIsGiven() throws Exception {
		Intent intent = new Intent().putExtra("mCategoryId", 8);
		CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();

		ListView list = loaded((ListView) activity.findViewById(R.id.list2));
		// Category rows show the name, two spaces and a count in brackets.
		assertEquals(Arrays.asList("Cameras  (1)", "Lenses  (1)"), rows(list));
	}

	@Test
	public void aCategoryWithoutChildrenGoesBackToTheCaller() throws Exception {
		Intent intent = new Intent().putExtra("mCategoryId", 3);
		final CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();

		// A category with no children makes the activity finish itself after the server answers,
		// so the test waits for isFinishing instead of checking at once.
		waitFor(() -> activity.isFinishing());
		assertEquals(DCAdapterCategories.RESULT_CODE_NO_CHILDS.intValue(), shadowOf(activity).getResultCode());
		// The result Intent carries the same id back under the same key.
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("mCategoryId", 0));
	}

	@Test
	public void pathShowsTheCategoryAndItsParents() throws Exception {
		Intent intent = new Intent().putExtra("mCategoryId", 3);
		CategoriesPathActivity activity = Robolectric.buildActivity(CategoriesPathActivity.class, intent).setup().get();

		ListView list = loaded((ListView) activity.findViewById(R.id.list2));
		// The path runs from the top category down to the given one.
		assertEquals(Arrays.asList("Electronics", "Phones", "Smartphones"), rows(list));
	}

	@Test
	public void pathWithoutTheServerShowsTheErrorRowAgainOnATap() throws Exception {
		String endpoint = System.getProperty("ksoap2.endpoint");
		// Port 1 on the loopback address refuses connections, so every request fails. The old
		// value is never null here because the base set-up sets it before each test, and
		// setProperty would reject null.
		System.setProperty("ksoap2.endpoint", "http://127.0.0.1:1/service.php");
		try {
			Intent intent = new Intent().putExtra("mCategoryId", 3);
			CategoriesPathActivity activity = Robolectric.buildActivity(CategoriesPathActivity.class, intent).setup().get();
			ListView list = loaded((ListView) activity.findViewById(R.id.list2));
			relayout(list);
			// One child: the error row alone.
			assertEquals(1, list.getChildCount());

			// the tap redraws the list, which recycles the error row by its view type
			list.performItemClick(list.getChildAt(0), 0, 0);
			relayout(list);
			// Still one child after the tap, so the redraw reuses the row instead of adding one.
			assertEquals(1, list.getChildCount());
		} finally {
			System.setProperty("ksoap2.endpoint", endpoint);
		}
	}
}
