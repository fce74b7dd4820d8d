/*
 * Queries two content providers the way the system search box does. suggest builds a content URI
 * from an authority and the suggest-query path, passes the text as the single selection argument
 * and gathers one named column from every row. It returns null when the provider gives no cursor.
 * One provider answers with saved recent searches; the global one answers with auctions from the
 * server and must also work when KangurSystem has no context.
 */
package mdis.kangur.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdis.kangur.KangurTestBase;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** What the system search box reads: recent searches and live suggestions from the server. */
public class SuggestionProvidersTest extends KangurTestBase {

	/** The suggestions for a query, as the search box asks for them (searchSuggestSelection " ?"). */
	private static List<String> suggest(String authority, String query, String column) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		Cursor cursor = resolver.query(uri, null, " ?", new String[] { query }, null);
		// A missing cursor comes back as null rather than as an empty list; the last test relies
		// on that difference.
		if (cursor == null)
			return null;
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext())
			rows.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
		cursor.close();
		return rows;
	}

	@Test
	public void recentSearchesAreSuggested() throws Exception {
		// saveRecentQuery stores the query on a background thread, so the first read waits until
		// the saved search appears.
		new SearchRecentSuggestions(RuntimeEnvironment.getApplication(), KangurSuggestionProvider.AUTHORITY, KangurSuggestionProvider.MODE)
				.saveRecentQuery("nikon lens", null);

		waitFor(() -> suggest(KangurSuggestionProvider.AUTHORITY, "nik", SearchManager.SUGGEST_COLUMN_QUERY).contains("nikon lens"));
		// Text that matches no saved search gives a cursor with zero rows, which is an empty list
		// here, not null.
		assertEquals(0, suggest(KangurSuggestionProvider.AUTHORITY, "canon", SearchManager.SUGGEST_COLUMN_QUERY).size());
	}

	@Test
	public void liveSuggestionsComeFromTheServerInAFreshProcess() {
		// the search box may start the provider in a process where no screen has run
		KangurSystem.mSystemContext = null;
		KangurSystem.mUserInfoManager = new UserInfoManager();

		List<String> names = suggest("mdis.kangur.search.KangurGlobalSuggestionProvider", "nikon", SearchManager.SUGGEST_COLUMN_TEXT_1);

		assertTrue(names.containsAll(Arrays.asList("Nikon D5100 camera body", "Nikon AF-S 50mm f/1.8G lens")));
		// The intent-extra-data column holds the auction id as text, here for the single match of
		// the longer query.
		assertEquals("2008", suggest("mdis.kangur.search.KangurGlobalSuggestionProvider", "nikon af-s", SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA).get(0));
	}

	@Test
	public void shortOrUnmatchedTextGivesNoSuggestions() {
		// Both a two-letter query and a query that matches nothing give no cursor at all, so
		// suggest returns null.
		assertNull(suggest("mdis.kangur.search.KangurGlobalSuggestionProvider", "ni", SearchManager.SUGGEST_COLUMN_TEXT_1));
		assertNull(suggest("mdis.kangur.search.KangurGlobalSuggestionProvider", "zzzzzz", SearchManager.SUGGEST_COLUMN_TEXT_1));
	}
}
