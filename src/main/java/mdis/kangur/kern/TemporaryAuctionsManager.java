/*
 * Reads a single auction by id through a new TemporaryAuctionsList, returning null when no row
 * matches or the query fails.
 */
package mdis.kangur.kern;

import mdis.bidsystem2.kern.Auction;

public class TemporaryAuctionsManager {

  public Auction getAuction(Long auctionId) {
    TemporaryAuctionsList list = new TemporaryAuctionsList();
	
    list.load(auctionId);
	
    return list.getAuction(0);
  }
}
