/*
 * Read-only view of one loaded auction list for display: the item count, the type and auction at
 * each position, totals, and the query values that produced it.
 */
package mdis.kangur.listing;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.auctionslist.DynamicAuctionsList;

public interface IAuctionsListData
{
	public Auction getAuction(Integer pos);
	public Integer getItemsCount();
	public Integer getItemType(Integer pos);
	public DynamicAuctionsList getAuctionsList();
	public Integer getTotalItemsCount();
	public Long getSearchedUserId();
	public String getQueryString();
	public String getSearchedUserLogin();
	public String getSearchString();
}
