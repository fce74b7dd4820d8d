/*
 * Told when a category's data or update state changes; getObservedCategoryId names the category it
 * watches.
 */
package mdis.kangur.listing;

public interface IAuctionsListingDataObserver
{
	void onDataStateChanged();
	void onDataUpdateStateChanged();
	Integer getObservedCategoryId();
}
