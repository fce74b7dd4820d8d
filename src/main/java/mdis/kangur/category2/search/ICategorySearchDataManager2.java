/*
 * Exposes the shared observers manager plus add and remove task calls.
 */
package mdis.kangur.category2.search;

public interface ICategorySearchDataManager2
{
	CategorySearchObserversManager getObserversManager();
	
	void addTask();
	void removeTask();
}
