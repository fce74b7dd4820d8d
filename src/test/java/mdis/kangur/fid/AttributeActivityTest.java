/*
 * Opens AttributeActivity for category 3, waits for the attribute names read for it, picks a value
 * of the first attribute in its dialog and checks what the OK button returns. The result carries
 * an AttributeValuesList under "mAttributes" that reports an attribute as set.
 */
package mdis.kangur.fid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;

import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.kangur.ListingTestBase;
import mdis.kangur.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The category's sell-form attributes as a parameter editor. */
public class AttributeActivityTest extends ListingTestBase {

	@Test
	public void returnsTheChosenAttributes() throws Exception {
		AttributeActivity activity = Robolectric.buildActivity(AttributeActivity.class, new Intent().putExtra("mCategoryId", 3))
				.setup().get();
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("Operating system", "Extras"), rows(list));

		// Tapping the first attribute opens an alert dialog whose radio group holds its values,
		// and the test checks the first one.
		list.performItemClick(null, 0, 0);
		RadioGroup values = (RadioGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.radioGroup);
		assertEquals("Android", ((RadioButton) values.getChildAt(0)).getText().toString());
		((RadioButton) values.getChildAt(0)).setChecked(true);
		// OK ends the screen with RESULT_OK and the chosen values in the result intent.
		activity.findViewById(R.id.buttonAttributesOK).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		AttributeValuesList chosen = (AttributeValuesList) shadowOf(activity).getResultIntent().getSerializableExtra("mAttributes");
		assertEquals(true, chosen.isAnyAttributeSet());
	}
}
