/*
 * Receives state-change notices only for the category id that it returns from
 * getObservedCategoryId.
 */
package mdis.kangur.search3;

public interface IAuctionsListDataObserver {
	Integer getObservedCategoryId();

	void onDataStateChanged();
	void onDataUpdateStateChanged();
}
