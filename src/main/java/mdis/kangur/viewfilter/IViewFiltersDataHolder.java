/*
 * Host of the filter screens: supplies the data manager, takes change notices, toggles progress.
 */
package mdis.kangur.viewfilter;

public interface IViewFiltersDataHolder {

	IViewFiltersDataManager getViewFiltersDataManager();

	void onViewFiltersChanged(Integer categoryId);

	public void showProgressIndicator(Boolean show);
}
