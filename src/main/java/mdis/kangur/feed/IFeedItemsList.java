/*
 * Read access to a feed's items by position, plus image downloads for them. getItemsCount bounds
 * the valid positions.
 */
package mdis.kangur.feed;

import mdis.bidsystem2.kern.Auction;

public interface IFeedItemsList {
	
	public FeedItemInfo getFeedItem(Integer position);
	public Auction getAuction(Integer position);
	public void downloadBitmap(ImageDownloadInfo imageDownloadInfo);
	public Integer getItemsCount();
	public Integer getItemType(Integer position);

}
