/*
 * Keeps the registered feed observers and passes each data event only to observers whose observed
 * feed id equals the event's feed id. The notify methods are package-private, so only code in this
 * package can dispatch.
 */
package mdis.kangur.feed;

import java.util.Vector;

public class FeedObserversManager {
	
	Vector<IFeedObserver> mObservers = new Vector<IFeedObserver>();
	
	public void addObserver(IFeedObserver observer) {
		mObservers.add(observer);
	}
	
	public void removeObserver(IFeedObserver observer) {
		mObservers.remove(observer);
	}
	
	/**
	 * Each notify method walks the whole list once. Observers watching other feeds are skipped.
	 */
	void onDataStateChanged(Integer feedId) {
		for(IFeedObserver o : mObservers) {
			if(o.getObservedFeedId() == feedId)
				o.onDataStateChanged();
		}
	}
	
	void onDataUpdateStateChanged(Integer feedId) {
		for(IFeedObserver o : mObservers) {
			if(o.getObservedFeedId() == feedId)
				o.onDataUpdateStateChanged();
		}
	}
	
	void onItemInserted(Integer feedId, Integer position) {
		for(IFeedObserver o : mObservers) {
			if(o.getObservedFeedId() == feedId)
				o.onItemInserted(position);
		}
	}
}
