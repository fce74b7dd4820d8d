/*
 * Exercises the settings screen through its preference list and reads the effect back from
 * KangurSystem's static flags and the default shared preferences. The click helper builds the row
 * view at a position, performs the item click with it and idles the main looper, so posted work
 * has run before the asserts.
 */
package mdis.kangur.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import mdis.kangur.KangurTestBase;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The settings KangurSystem.loadSettings reads: smaller images and ads switched off. */
public class SettingsActivityTest extends KangurTestBase {

	/**
	 * Positions of the two preferences in the settings list; they must follow the order in which
	 * the screen lists them.
	 */
	private static final int SMALLER_IMAGES = 0, ADS_OFF = 1;

	private static void click(ListView list, int position) {
		// The row view is built through the adapter rather than taken from the list's children;
		// position and id are both the row index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void switchingAdsOffKeepsTheTimeAndTurnsThemOff() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(KangurSystem.isAdOn());

		long before = System.currentTimeMillis();
		click(activity.getListView(), ADS_OFF);
		// Switching ads off stores the current time under pref_key_ads_state. The stored value
		// must therefore lie between the times read just before and just after the click.
		long time = PreferenceManager.getDefaultSharedPreferences(activity).getLong("pref_key_ads_state", 0);
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertFalse(KangurSystem.isAdOn());

		// A second click switches ads on again and resets the stored time to 0. Reading with a
		// default of -1 shows the key is kept with 0, not removed.
		click(activity.getListView(), ADS_OFF);
		assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("pref_key_ads_state", -1));
		assertTrue(KangurSystem.isAdOn());
	}

	@Test
	public void smallerImagesAreReadAtOnce() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		click(activity.getListView(), SMALLER_IMAGES);

		assertTrue(KangurSystem.isSmallImageOn());
	}
}
