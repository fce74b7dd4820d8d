package mdis.kangur.filter.search.editor;

/**
 * Source of the search filter being edited. Observers registered here receive data-state
 * callbacks until they unregister.
 */
public interface ISearchFilterDataManager {
	public void registerObserver(ISearchFilterDataObserver observer);
	public void unregisterObserver(ISearchFilterDataObserver observer);
	public ISearchFilterData getSearchFilterData();
	public void onCancel();
	public void onSaveFilter();
}
