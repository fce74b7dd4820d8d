/*
 * Covers the thumbnail picker that a stored category filter's editor opens from its image row.
 * pickerOf taps that row and checks that the started intent targets SelectCategoryImageActivity.
 * One test builds the picker, waits for the grid to load, picks the first picture and passes
 * result code 22 back to the editor before saving. The other test checks that the no-image button
 * ends with code 23 and no result intent.
 */
package mdis.kangur.filter.category.selectimage;

import static mdis.kangur.filter.CommonFiltersActivityTest.categoryFilter;
import static mdis.kangur.filter.CommonFiltersActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.kangur.ListingTestBase;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.filter.category.editor.CategoryFilterFragment;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Picking a filter's thumbnail among its category's auction pictures. */
public class SelectCategoryImageActivityTest extends ListingTestBase {

	/** The picker the image row of a stored Photo filter's editor starts. */
	static Intent pickerOf(CategoryFilterActivity editor) throws Exception {
		// Row 5 of the editor's list is the image row.
		list(editor, CategoryFilterFragment.class).performItemClick(null, 5, 0);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(SelectCategoryImageActivity.class.getName(), pick.getComponent().getClassName());
		return pick;
	}

	@Test
	public void aPickedPictureBecomesTheSavedFiltersThumbnail() throws Exception {
		Long id = categoryFilter("Photo", 8, "Electronics\\ Photo");
		// The editor is built straight from an intent carrying the stored id, skipping the
		// overview.
		CategoryFilterActivity editor = Robolectric.buildActivity(CategoryFilterActivity.class,
				new Intent().putExtra("mCategoryFilterId", id)).setup().get();
		Intent pick = pickerOf(editor);
		SelectCategoryImageActivity picker = Robolectric.buildActivity(SelectCategoryImageActivity.class, pick).setup().get();

		final GridView grid = (GridView) view(picker, R.id.gridSelectImage);
		// Loading is asynchronous, so this waits until the adapter exists, is non-empty and its
		// first cell has view type 0.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && grid.getAdapter().getItemViewType(0) == 0);
		// drawing the cell downloads its picture; a tap picks it once it is there
		grid.getAdapter().getView(0, null, grid);
		final SelectCategoryImageActivity chooser = picker;
		// The click is retried inside the wait, because a tap picks nothing until the picture is
		// there; the wait ends once a click is handled and the picker is finishing.
		waitFor(() -> grid.performItemClick(null, 0, 0) && chooser.isFinishing());

		assertEquals(22, shadowOf(picker).getResultCode());
		shadowOf(editor).receiveResult(pick, 22, shadowOf(picker).getResultIntent());
		view(editor, R.id.buttonSaveFilter).performClick();
		// After the result is received and the filter saved, the stored thumbnail carries a
		// non-null bitmap.
		assertNotNull(new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(id).getThumb().getBitmap());
	}

	@Test
	public void noPictureClearsTheThumbnail() throws Exception {
		Long id = categoryFilter("Photo", 8, "Electronics\\ Photo");
		CategoryFilterActivity editor = Robolectric.buildActivity(CategoryFilterActivity.class,
				new Intent().putExtra("mCategoryFilterId", id)).setup().get();
		SelectCategoryImageActivity picker = Robolectric.buildActivity(SelectCategoryImageActivity.class, pickerOf(editor)).setup().get();

		// The no-image button finishes the picker with code 23 and no result intent, so the editor
		// gets no picture to store.
		view(picker, R.id.buttonNoImage).performClick();

		assertEquals(23, shadowOf(picker).getResultCode());
		assertNull(shadowOf(picker).getResultIntent());
	}
}
