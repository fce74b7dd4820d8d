package mdis.kangur.search2;

/**
 * Interfejs dla zmiany zapytania dla kategorii wyszukiwania
 *
 */
public interface SearchQueryChangeListener {
	/**
	 * Called with the new query text for category search.
	 */
	public void onQueryChanged(String query);
}
