/*
 * Callbacks for data and update state changes, plus the category id the observer watches.
 */
package mdis.kangur.viewfilter;

public interface IViewFiltersDataObserver {

	public void onDataStateChanged();
	
	public void onDataUpdateStateChanged();

	public Integer getObservedCategoryId();
}
