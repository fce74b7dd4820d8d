/*
 * Gives access to the FeedObserversManager that dispatches feed events.
 */
package mdis.kangur.feed;

public interface IFeedDataManager2 {
	
	public FeedObserversManager getObserversManager();

}
