/*
 * Read access to one loaded auction list: item counts, auctions by id, item types, the backing
 * DynamicAuctionsList and the query and searched user behind it.
 */
package mdis.kangur.userlist;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.auctionslist.DynamicAuctionsList;

public interface IAuctionsListData
{
	Integer getTotalItemsCount();
	Integer getItemsCount();
	Auction getAuction(Integer nID);
	Integer getItemType(Integer index);
	DynamicAuctionsList getAuctionsList();
	String getQueryString();
	String getSearchedUserLogin();
	Integer getSearchedUserId();

}
