/*
 * Data manager variant whose observers are held by an ObserversManager.
 */
package mdis.kangur.filter.category.editor;

public interface ICategoryFilterDataManager2 {
	public void onCategoryChanged();
	public ObserversManager getObserversManager();
}
