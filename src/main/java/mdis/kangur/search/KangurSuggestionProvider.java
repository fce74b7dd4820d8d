/*
 * Recent-query suggestion provider; the constructor registers its authority with
 * DATABASE_MODE_QUERIES, so past query strings are stored and suggested.
 */
package mdis.kangur.search;

import android.content.SearchRecentSuggestionsProvider;

public class KangurSuggestionProvider extends SearchRecentSuggestionsProvider
{
	public final static String AUTHORITY = "mdis.kangur.search.KangurSuggestionProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public KangurSuggestionProvider()
	{
		setupSuggestions(AUTHORITY, MODE);
	}
}
