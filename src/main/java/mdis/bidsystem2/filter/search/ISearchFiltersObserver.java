package mdis.bidsystem2.filter.search;

/**
 * SearchFiltersList observer - called when list of filters is changed in db
 */
public interface ISearchFiltersObserver {
	/**
	 * SearchFiltersList calls this after it has already reloaded, so size() is current.
	 */
	public void onSearchFiltersChanged();
}
