/*
 * Empty class with only a no-argument constructor and no state or behaviour.
 */
package mdis.kangur.feed;

public class FeedDynamicAuctionsList {

	public FeedDynamicAuctionsList() {
	}
}
