/*
 * Pairs an auction with the name of the filter that produced it; the name is later copied into
 * download info and feed items.
 */
package mdis.kangur.feed;

import mdis.bidsystem2.kern.Auction;

public class FeedAuctionInfo {
	public Auction mAuction;
	public String mFilterName;
	
	public FeedAuctionInfo(Auction auction, String filterName) {
		mAuction = auction;
		mFilterName = filterName;
	}
	
}
