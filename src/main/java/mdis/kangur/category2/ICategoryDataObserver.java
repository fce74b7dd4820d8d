/*
 * Receives state-change callbacks only for the category id it reports.
 */
package mdis.kangur.category2;

public interface ICategoryDataObserver {
	Integer getObservedCategoryId();
	void onCategoryDataStateChanged();
	void onCategoryDataUpdateStateChanged();
}
