/*
 * Builds the search preferences screen, clicks its first row and checks that searchInDescription
 * in the default shared preferences became true; the read's default of false makes an unwritten
 * key fail the test.
 */
package mdis.kangur.search;

import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListView;

import mdis.kangur.KangurTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search preferences screen stores its choice. */
public class SearchPropertiesActivityTest extends KangurTestBase {

	@Test
	public void storesSearchInDescriptions() {
		SearchPropertiesActivity activity = Robolectric.buildActivity(SearchPropertiesActivity.class).setup().get();
		ListView list = activity.getListView();

		// The first child view is passed as the clicked row, with position and id both 0.
		list.performItemClick(list.getChildAt(0), 0, 0);

		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("searchInDescription", false));
	}
}
