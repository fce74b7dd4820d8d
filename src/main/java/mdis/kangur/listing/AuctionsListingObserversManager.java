/*
 * Holds the registered listing observers in a synchronized `Vector` and forwards each state change
 * only to the observers whose category id matches the given one.
 */
package mdis.kangur.listing;

import java.util.Vector;

public class AuctionsListingObserversManager {
	Vector<IAuctionsListingDataObserver> mObservers = new Vector<IAuctionsListingDataObserver>(); 
	
	public void addObserver(IAuctionsListingDataObserver observer) {
		mObservers.add(observer);
	}
	
	public void removeObserver(IAuctionsListingDataObserver observer) {
		mObservers.remove(observer);
	}
		
	void onDataStateChanged(Integer Id) {
		for	(IAuctionsListingDataObserver o: mObservers) {
			// `==` matches the same Integer object, or both null; `equals` matches equal ids held
			// in different Integer objects, such as 200 boxed twice.
			if	(o.getObservedCategoryId() == Id || (Id != null && Id.equals(o.getObservedCategoryId()))) {
				o.onDataStateChanged();
			}
		}
	}
	
	void onDataUpdateStateChanged(Integer Id) {
		for	(IAuctionsListingDataObserver o: mObservers) {
			if	(o.getObservedCategoryId() == Id || (Id != null && Id.equals(o.getObservedCategoryId()))) {
				o.onDataUpdateStateChanged();
			}
		}
	}
	
	
	
}
