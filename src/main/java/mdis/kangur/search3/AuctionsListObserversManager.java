/*
 * Keeps a list of data observers and forwards per-category data-state and update-state notices
 * only to the observers whose observed category id equals the changed id. SearchAuctionsListData
 * reaches it through IAuctionsListDataManager2.getObserversManager() and calls the two notify
 * methods. Several observers may watch one category, and each of them is told.
 */
package mdis.kangur.search3;

import java.util.Vector;

public class AuctionsListObserversManager {
	Vector<IAuctionsListDataObserver> mObservers = new Vector<IAuctionsListDataObserver>();
	
    /**
     * Duplicates are not checked, so an observer added twice is notified twice per change, and one
     * remove call takes out only one of those entries.
     */
    public void addObserver(IAuctionsListDataObserver observer) {
    	mObservers.add(observer);
    }

    public void removeObserver(IAuctionsListDataObserver observer) {
    	mObservers.remove(observer);
    }


	void onDataStateChanged(Integer Id) {
		for(IAuctionsListDataObserver o : mObservers)
			if(sameId(o.getObservedCategoryId(), Id))
				o.onDataStateChanged();
	}

	void onDataUpdateStateChanged(Integer Id) {
		for(IAuctionsListDataObserver o : mObservers)
			if(sameId(o.getObservedCategoryId(), Id))
				o.onDataUpdateStateChanged();
	}

	// Compares category ids by value, not by Integer reference
	private static boolean sameId(Integer first, Integer second) {
		return first == null ? second == null : first.equals(second);
	}
}
