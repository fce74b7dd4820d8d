/*
 * Starts SearchAuctionsActivity with the search text, category id and category path in its extras,
 * then checks the resulting title and the single row read back from the server.
 */
package mdis.kangur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Auctions found by name within a category, read from the server. */
public class SearchAuctionsActivityTest extends KangurTestBase {

	@Test
	public void showsTheAuctionsFoundInTheCategory() throws Exception {
		Intent intent = new Intent().putExtra("Name", "lens").putExtra("mCategoryId", 10).putExtra("mCategoryPath", "Lenses");
		final SearchAuctionsActivity activity = Robolectric.buildActivity(SearchAuctionsActivity.class, intent).setup().get();

		final ListView list = (ListView) activity.findViewById(R.id.list);
		// The title ends with a count in parentheses only once the search has returned, so that
		// suffix ends the wait. Here "lens" in Lenses yields (1).
		waitFor(() -> activity.getTitle().toString().endsWith(")"));
		assertEquals(activity.getString(R.string.stringSearchResults) + " 'lens' w 'Lenses' (1)", activity.getTitle().toString());
		assertEquals(1, list.getAdapter().getCount());
		// A row starts with the auction name and its price joined by " | ". The row text doubles
		// as the failure message.
		assertTrue(row(list, 0), row(list, 0).startsWith("Nikon AF-S 50mm f/1.8G lens | 599.00"));
	}
}
