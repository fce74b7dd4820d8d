/*
 * Callbacks a data manager sends when its state changes.
 */
package mdis.kangur.filter.category.editor;

public interface ICategoryFilterDataObserver {
	public void onDataStateChanged();

	public void onDataUpdateStateChanged();
}
