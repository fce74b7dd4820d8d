package mdis.kangur.filter.search.editor;

import java.util.Vector;

/**
 * Observers of the search filter being edited, notified in the order they were added.
 */
public class ObserversManager {
	Vector<ISearchFilterDataObserver> mObservers = new Vector<ISearchFilterDataObserver>();

	public ObserversManager() {
	}
	
	public void addObserver(ISearchFilterDataObserver observer) {
		mObservers.add(observer);
	}
	
	public void removeObserver(ISearchFilterDataObserver observer) {
		mObservers.remove(observer);
	}
	
	void onDataStateChanged() {
		for (ISearchFilterDataObserver o: mObservers) {
			o.onDataStateChanged();
		}
	}
}
