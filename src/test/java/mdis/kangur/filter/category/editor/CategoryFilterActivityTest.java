/*
 * Drives the category filter editor through Robolectric, reaching CategoryFilterActivity either
 * from the filters overview or from a bare intent, then working through the dialogs and the
 * category picker its rows open. Static helpers build the editor, open it on a stored filter, tap
 * a row and return the latest dialog, confirm a dialog, and run a whole category pick. The tests
 * chain these helpers and then check toasts, whether the editor is finishing, and what a
 * CategoryFiltersManager reads back. The tests share no fields, and each one stores its own filter
 * through categoryFilter.
 */
package mdis.kangur.filter.category.editor;

import static mdis.kangur.filter.CommonFiltersActivityTest.categoryFilter;
import static mdis.kangur.filter.CommonFiltersActivityTest.list;
import static mdis.kangur.filter.CommonFiltersActivityTest.overview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.Arrays;

import mdis.bidsystem2.filter.category.CategoryFiltersManager;
import mdis.kangur.ListingTestBase;
import mdis.kangur.R;
import mdis.kangur.category2.SelectCategoryActivity;
import mdis.kangur.filter.CommonFiltersActivity;
import mdis.kangur.filter.category.list.CategoryFiltersListFragment;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.category.CategorySelectListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating, editing and deleting a category filter, and picking its category. */
public class CategoryFilterActivityTest extends ListingTestBase {

	/**
	 * setup() takes the activity through create, start and resume, so the editor's fragment and
	 * views exist when it is returned.
	 */
	static CategoryFilterActivity editor(Intent intent) {
		return Robolectric.buildActivity(CategoryFilterActivity.class, intent).setup().get();
	}

	/** The editor of a stored filter, opened from the overview's row button. */
	static CategoryFilterActivity edit(Long id) throws Exception {
		CommonFiltersActivity overview = overview(true);
		ListView filters = list(overview, CategoryFiltersListFragment.class);
		filters.getAdapter().getView(0, null, filters).findViewById(R.id.catSelectButton).performClick();
		Intent intent = shadowOf(overview).getNextStartedActivity();
		// Fails here if the overview's first row does not carry the given id; the editor is then
		// built from that same intent, as the app would start it.
		assertEquals(id.longValue(), intent.getLongExtra("mCategoryFilterId", 0));
		return editor(intent);
	}

	/**
	 * Clicks a row of the editor's own list and returns the most recent dialog Robolectric
	 * recorded; callers whose row starts an activity or shows a toast ignore the returned value.
	 */
	static AlertDialog tapRow(CategoryFilterActivity editor, int row) throws Exception {
		list(editor, CategoryFilterFragment.class).performItemClick(null, row, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted, such as the dismissal and the row
		// refresh, before the test reads the editor again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The category picked in the screen the editor's category row starts: Electronics, then Photo's select button. */
	static void pickPhoto(CategoryFilterActivity editor) throws Exception {
		tapRow(editor, 0);
		// Row 0 is the category row; its request intent is kept both to build the picker and later
		// to route the result back to the editor.
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, pick).setup().get();
		ListView categories = shown(select, CategorySelectListFragment.class);
		assertEquals(Arrays.asList("Books and Music", "Electronics", "Home and Garden", "Sport"), rows(categories));
		// Position 1 of the root list is Electronics; a row tap descends into its subcategories on
		// the same picker.
		categories.performItemClick(null, 1, 0);
		categories = shown(select, CategorySelectListFragment.class);
		assertEquals(Arrays.asList("Phones", "Computers", "Photo"), rows(categories));
		// Photo is at index 2; its select button, not a row tap, chooses the category itself
		// rather than descending.
		categories.getAdapter().getView(2, null, categories).findViewById(R.id.catSelectButton).performClick();

		assertTrue(select.isFinishing());
		assertEquals(12, shadowOf(select).getResultCode());
		// The picker's result code 12 and result intent are handed to the editor as if the system
		// returned them, keyed by the original request intent.
		shadowOf(editor).receiveResult(pick, 12, shadowOf(select).getResultIntent());
	}

	@Test
	public void aNewFilterWithAPickedCategoryAndNameIsListedAgain() throws Exception {
		// The overview's New item starts an empty editor; after Photo is picked and named, saving
		// shows the confirmation toast and a fresh overview lists the row as name, then the full
		// category path.
		CommonFiltersActivity overview = overview(true);
		menu(overview, R.id.itemNewCategoryFilter);
		CategoryFilterActivity editor = editor(shadowOf(overview).getNextStartedActivity());

		pickPhoto(editor);
		// Row 1 opens the name dialog.
		AlertDialog name = tapRow(editor, 1);
		((EditText) name.findViewById(R.id.categoryFilterName)).setText("Photo deals");
		ok(name);
		view(editor, R.id.buttonSaveFilter).performClick();

		assertEquals(editor.getString(R.string.stringFilterSaveConfirm), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Photo deals | Electronics\\ Photo"), rows(list(overview(true), CategoryFiltersListFragment.class)));
	}

	@Test
	public void backWithAnUnsavedNameAsksBeforeLeaving() throws Exception {
		// After an unsaved rename, the first back press shows a confirmation instead of finishing,
		// and only confirming that dialog finishes the editor.
		CategoryFilterActivity editor = edit(categoryFilter("Cameras", 9, "Electronics\\ Photo\\ Cameras"));
		AlertDialog name = tapRow(editor, 1);
		((EditText) name.findViewById(R.id.categoryFilterName)).setText("Renamed");
		ok(name);

		// Down and up events are both sent so the back key arrives as one complete press.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertFalse(editor.isFinishing());
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void anEditedSortIsStored() throws Exception {
		Long id = categoryFilter("Cameras", 9, "Electronics\\ Photo\\ Cameras");
		CategoryFilterActivity editor = edit(id);

		// Row 3 opens the sort dialog; with price and descending chosen and the filter saved, the
		// stored sort options must equal 0x24.
		AlertDialog sort = tapRow(editor, 3);
		((RadioGroup) sort.findViewById(R.id.radioSortType)).check(R.id.radioSortByPrice);
		((RadioGroup) sort.findViewById(R.id.radioSortDirection)).check(R.id.radioDesc);
		ok(sort);
		view(editor, R.id.buttonSaveFilter).performClick();

		assertEquals(0x24, new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(id).getSortOptions().mSortOptions);
	}

	@Test
	public void aFilterIsDeletedAfterConfirmation() throws Exception {
		Long id = categoryFilter("Cameras", 9, "Electronics\\ Photo\\ Cameras");
		CategoryFilterActivity editor = edit(id);

		// The remove item asks first; only after confirmation does the editor finish and the
		// manager return null for the id.
		menu(editor, R.id.itemRemoveCategoryFilter);
		ok(ShadowAlertDialog.getLatestAlertDialog());

		assertTrue(editor.isFinishing());
		assertNull(new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(id));
	}

	@Test
	public void cancellingUnsavedChangesAsksAndStoresNothing() throws Exception {
		Long id = categoryFilter("Cameras", 9, "Electronics\\ Photo\\ Cameras");
		CategoryFilterActivity editor = edit(id);
		AlertDialog name = tapRow(editor, 1);
		((EditText) name.findViewById(R.id.categoryFilterName)).setText("Renamed");
		ok(name);

		// Cancel with an unsaved rename asks before leaving; confirming finishes the editor, yet
		// the stored name stays "Cameras".
		view(editor, R.id.buttonCancel).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(false, editor.isFinishing());
		ok(confirm);

		assertTrue(editor.isFinishing());
		assertEquals("Cameras", new CategoryFiltersManager(KangurSystem.getContext(), 1).getFilter(id).getName());
	}

	@Test
	public void optionsNeedACategoryFirst() throws Exception {
		// An empty intent gives an editor with no category, so tapping the options row shows the
		// category-not-set toast instead of a dialog.
		CategoryFilterActivity editor = editor(new Intent());

		tapRow(editor, 2);

		assertEquals(editor.getString(R.string.stringFilterCategoryNotSet), ShadowToast.getTextOfLatestToast());
	}
}
