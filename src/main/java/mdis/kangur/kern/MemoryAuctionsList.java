/*
 * Keeps auctions in an in-memory Vector in insertion order, addressed by position; the load,
 * deinit and update methods do nothing here.
 */
package mdis.kangur.kern;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;

public class MemoryAuctionsList implements IAuctionsList {
  Vector<Auction> mList;
  
  public MemoryAuctionsList() {
    mList = new Vector<Auction>();
  }
  
  @Override
  public Integer add(Auction auction) {
    mList.add(auction);
    return 1;
  }

  @Override
  public Auction getAuction(Integer index) {
    return mList.elementAt(index);
  }

  @Override
  public void deinit() {
    

  }

  @Override
  public void load() {
    
  }
  
  @Override
  public void load(Long auctionId) {
  }
  
  @Override
  public Integer removeAll() {
    mList.clear();
    return 1;
  }

  @Override
  public Integer updateAuction(Auction auction) {
    return null;
  }
  
  @Override
  public Integer size() {
    return mList.size();
  }
  
  @Override
  public void remove(Integer position) {
    // Removes only an existing position: with size 3, position 3 needs 4 <= 3, which fails, so
    // nothing is removed.
    if(mList.size() >= position + 1) {
      mList.removeElementAt(position);
    } 
  }
}
