package mdis.bidsystem2.filter.category;

/**
 * CategoryFiltersList observer - called when list of filters is changed in db
 */

public interface ICategoryFiltersObserver {
	/**
	 * Carries no details, so the receiver has to read the list again.
	 */
	public void onCategoryFiltersChanged();
}
