/*
 * Keeps a list of data observers and passes each state change to all of them, in the order they
 * were added. Adding the same observer twice means it is called twice. Removing it drops only its
 * first entry.
 */
package mdis.kangur.filter.category.editor;

import java.util.Vector;

public class ObserversManager {
	Vector<ICategoryFilterDataObserver> mObservers = new Vector<ICategoryFilterDataObserver>();

	public ObserversManager() {
	}
	
	public void addObserver(ICategoryFilterDataObserver observer) {
		mObservers.add(observer);
	}
	
	public void removeObserver(ICategoryFilterDataObserver observer) {
		mObservers.remove(observer);
	}
	
	/**
	 * Package-private, so only classes in this package can start a notification.
	 */
	void onDataStateChanged() {
		for (ICategoryFilterDataObserver o: mObservers) {
			o.onDataStateChanged();
		}
	}
	
	void onDataUpdateStateChanged() {
		for (ICategoryFilterDataObserver o: mObservers) {
			o.onDataUpdateStateChanged();
		}
	}
}
