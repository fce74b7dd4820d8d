/*
 * Implemented by the activity hosting the fragment; it supplies the data manager and shows the
 * other screens.
 */
package mdis.kangur.filter.category.editor;

public interface ICategoryFilterDataHolder {
	public ICategoryFilterDataManager getDataManager();
	public void onShowAttributes();
	public void onShowCountryViewFilters();
	public void onCancel();
	public void showProgressIndicator(boolean show);
}
