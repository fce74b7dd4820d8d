/*
 * Gives access to the IFeedDataManager that an object holds.
 */
package mdis.kangur.feed;

public interface IFeedDataHolder {
	
	public IFeedDataManager getFeedDataManager();

}
