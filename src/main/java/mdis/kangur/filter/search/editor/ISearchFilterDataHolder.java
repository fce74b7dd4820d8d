package mdis.kangur.filter.search.editor;

/**
 * Must be implemented by the activity that hosts SearchFilterFragment, or onAttach throws.
 */
public interface ISearchFilterDataHolder {
	public ISearchFilterDataManager getDataManager();
	public void onShowAttributes();
	public void onShowCountryViewFilters();
	public void onCancel();
}
