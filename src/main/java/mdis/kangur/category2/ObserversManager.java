/*
 * Keeps the registered observers and sends each state change to those whose observed id matches,
 * by reference or by equals. An observer added twice is called twice per change, and
 * removeObserver drops one copy.
 */
package mdis.kangur.category2;

import java.util.Vector;

public class ObserversManager {
	Vector<ICategoryDataObserver> mObservers = new Vector<ICategoryDataObserver>();
	
	public ObserversManager() {
		
	}
	
	public void addObserver(ICategoryDataObserver observer) {
		mObservers.add(observer);
	}
	
	public void removeObserver(ICategoryDataObserver observer) {
		mObservers.remove(observer);
	}
	
	void categoryDataStateChanged(Integer Id) {
		for(ICategoryDataObserver o : mObservers) {
			// getObservedCategoryId is asked for every observer on every change, so an observer
			// whose id changes starts receiving that id's events.
			if(o.getObservedCategoryId() == Id || (Id != null && Id.equals(o.getObservedCategoryId())))
				o.onCategoryDataStateChanged();
		}
	}
	
	void categoryDataUpdateStateChanged(Integer Id) {
		for(ICategoryDataObserver o : mObservers) {
			if(o.getObservedCategoryId() == Id || (Id != null && Id.equals(o.getObservedCategoryId())))
				o.onCategoryDataUpdateStateChanged();
		}
	}
}
