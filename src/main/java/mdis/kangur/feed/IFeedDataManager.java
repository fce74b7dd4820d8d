/*
 * Contract for loading, retrying, unloading and observing feed data, with every call keyed by a
 * feed id. Observers registered here are notified of changes to the feed they watch.
 */
package mdis.kangur.feed;

import mdis.kangur.auctiondata.DataState;

public interface IFeedDataManager {
	
	public void registerObserver(IFeedObserver observer);
	public void unregisterObserver(IFeedObserver observer);
	
	/**
	 * Each feed id selects its own items, load result and data states.
	 */
	public void updateData(Integer feedId);
	public void retryLoad(Integer feedId);
	public void unloadData(Integer feedId);
	
	public IFeedItemsList getFeedItemsList(Integer feedId);
	public IFeedLoadResult getFeedLoadResult(Integer feedId);
	public DataState getDataState(Integer feedId);
	public DataState getDataUpdateState(Integer feedId);
	
	public void set24hFlag(Integer feedId, Boolean is24h);

}
