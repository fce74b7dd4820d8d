/*
 * Services a CategoryData needs from its manager: task counting and observer broadcasts.
 */
package mdis.kangur.category2;

public interface ICategoriesDataManager2 {
	void addTask();
	void removeTask();
	ObserversManager getObserversManager();
}
