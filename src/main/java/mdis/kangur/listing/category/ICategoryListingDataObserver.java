/*
 * Callbacks for data and load-state changes, each tied to one observed category id.
 */
package mdis.kangur.listing.category;

public interface ICategoryListingDataObserver {
	public void onCategoryDataUpdateStateChanged();

	public void onCategoryDataStateChanged();

	public Integer getObservedCategoryId();
}
