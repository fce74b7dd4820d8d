/*
 * Tests the search filter editor: showing a stored filter in its rows, creating one from the
 * overview, guarding an unsaved text change on back, and deleting. type taps a row, fills the
 * dialog's text field and confirms it, then idles the main looper so the edit lands before the
 * next step. Each test then reads the outcome back through a SearchFiltersManager.
 */
package mdis.kangur.filter.search.editor;

import static mdis.kangur.filter.CommonFiltersActivityTest.list;
import static mdis.kangur.filter.CommonFiltersActivityTest.overview;
import static mdis.kangur.filter.CommonFiltersActivityTest.searchFilter;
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

import java.util.Arrays;

import mdis.bidsystem2.filter.search.SearchFiltersManager;
import mdis.kangur.ListingTestBase;
import mdis.kangur.R;
import mdis.kangur.filter.CommonFiltersActivity;
import mdis.kangur.filter.search.list.SearchFiltersListFragment;
import mdis.kangur.kern.KangurSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating, showing and deleting a search filter. */
public class SearchFilterActivityTest extends ListingTestBase {

	static SearchFilterActivity editor(Intent intent) {
		return Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
	}

	/** Types a text into the dialog the row opens. */
	static void type(SearchFilterActivity editor, int row, String text) throws Exception {
		// Both the name row (1) and the text row (2) open a dialog whose field has the id
		// categoryFilterName, so one helper serves both.
		list(editor, SearchFilterFragment.class).performItemClick(null, row, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.categoryFilterName)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheStoredFilter() throws Exception {
		Long id = searchFilter("Cheap lenses", "nikon", 10, "Electronics\\ Photo\\ Lenses");

		SearchFilterActivity activity = editor(new Intent().putExtra("mSearchFilterId", id));

		ListView list = list(activity, SearchFilterFragment.class);
		// The first three rows are category path, name and search text, each with its label as the
		// app shows it; rows after these are not checked.
		assertEquals(Arrays.asList("Kategoria | Electronics\\ Photo\\ Lenses", "Nazwa filtru | Cheap lenses",
				"Szukany tekst | nikon"), rows(list).subList(0, 3));
	}

	@Test
	public void aNewFilterWithNameAndTextIsListedAgain() throws Exception {
		// overview(false) opens the search filters side, whose New item uses the same menu id as
		// the category side.
		CommonFiltersActivity overview = overview(false);
		menu(overview, R.id.itemNewCategoryFilter);
		SearchFilterActivity editor = editor(shadowOf(overview).getNextStartedActivity());

		type(editor, 1, "Bikes");
		type(editor, 2, "bike");
		view(editor, R.id.buttonSaveFilter).performClick();

		// A filter saved without a category lists as "Wszystkie kategorie"; no other filter is
		// stored in this test, so the new one is read back as id 1L.
		assertEquals(Arrays.asList("Bikes | Wszystkie kategorie"), rows(list(overview(false), SearchFiltersListFragment.class)));
		assertEquals("bike", new SearchFiltersManager(KangurSystem.getContext(), 1).getFilter(1L).getSearchText());
	}

	@Test
	public void backWithAnUnsavedTextAsksBeforeLeaving() throws Exception {
		Long id = searchFilter("Nikon", "nikon", 8, "Electronics\\ Photo");
		SearchFilterActivity editor = editor(new Intent().putExtra("mSearchFilterId", id));
		type(editor, 2, "canon");

		// Down and up events together make one back press, which must show a confirmation rather
		// than finish.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertFalse(editor.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
		// Confirming the dialog leaves without saving, so the stored text is still "nikon", not
		// "canon".
		assertEquals("nikon", new SearchFiltersManager(KangurSystem.getContext(), 1).getFilter(id).getSearchText());
	}

	@Test
	public void aFilterIsDeletedAfterConfirmation() throws Exception {
		Long id = searchFilter("Nikon", "nikon", 8, "Electronics\\ Photo");
		SearchFilterActivity editor = editor(new Intent().putExtra("mSearchFilterId", id));
		list(editor, SearchFilterFragment.class);

		// The remove item asks first; once that is confirmed the editor finishes and the manager
		// returns null for the id.
		menu(editor, R.id.itemRemoveCategoryFilter);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(editor.isFinishing());
		assertNull(new SearchFiltersManager(KangurSystem.getContext(), 1).getFilter(id));
	}
}
