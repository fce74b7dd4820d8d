/*
 * Opens the parameter editor for category 3 on its own, picks one value in a parameter's dialog
 * and checks that OK then finishes with RESULT_OK and a ViewFilterOptionsList holding that value.
 * Before any change, OK leaves the screen open.
 */
package mdis.kangur.viewfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Arrays;

import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.ListingTestBase;
import mdis.kangur.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stand-alone parameter editor of a category. */
public class ViewFiltersActivityTest extends ListingTestBase {

	@Test
	public void returnsTheChosenParameterValues() throws Exception {
		ViewFiltersActivity activity = Robolectric.buildActivity(ViewFiltersActivity.class,
				new Intent().putExtra("mCategoryId", 3)).setup().get();
		android.widget.ListView parameters = shown(activity, ViewFiltersEditorFragment.class);
		// A row's text is the parameter name, a " | " separator, then each value followed by a
		// space.
		assertEquals(Arrays.asList("Colour | White Black "), rows(parameters));

		// without a change OK keeps the screen open
		activity.findViewById(R.id.buttonAttributesOK).performClick();
		assertFalse(activity.isFinishing());
		// Tapping the row opens a dialog of value checkboxes; the first child is the first listed
		// value, so checking it and pressing OK chooses that value.
		parameters.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) ((LinearLayout) dialog.findViewById(R.id.layoutCheckBoxes)).getChildAt(0)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.buttonAttributesOK).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		ViewFilterOptionsList chosen = (ViewFilterOptionsList) shadowOf(activity).getResultIntent().getSerializableExtra("mFilterOptions");
		// The first chosen option's value id is the checkbox's value.
		assertEquals("White", chosen.get(0).getValueId());
	}
}
