/*
 * Read view of one category's search results: the item count and the item type at each position,
 * the auctions, and the query behind them.
 */
package mdis.kangur.search3;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.auctionslist.DynamicAuctionsList;

public interface IAuctionsListData {
	Integer getItemsCount();
	Integer getItemType(Integer position);
	Auction getAuction(Integer position);
	DynamicAuctionsList getAuctionsList();
	Integer getSearchedUserId();
	String getSearchedUserLogin();
	Integer getTotalItemsCount();
	String getQueryString();
}
