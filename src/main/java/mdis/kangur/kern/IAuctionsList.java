/*
 * Contract for an index-addressed, loadable list of auctions that can be added to, updated and
 * cleared.
 */
package mdis.kangur.kern;

import mdis.bidsystem2.kern.Auction;

public interface IAuctionsList {
	void load();
	void load(Long auctionId);
	void deinit();
	Integer size();
	Auction getAuction(Integer index);
	Integer add(Auction auction);
	Integer updateAuction(Auction auction);
	void remove(Integer index);
	Integer removeAll();
}
