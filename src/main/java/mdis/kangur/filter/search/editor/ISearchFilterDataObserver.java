package mdis.kangur.filter.search.editor;

/**
 * Calls may come while an observer has no view. SearchFilterFragment ignores them then.
 */
public interface ISearchFilterDataObserver {
	public void onDataStateChanged();

	public void onDataUpdateStateChanged();
}
