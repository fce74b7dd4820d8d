/*
 * Keeps bidders in insertion order in a synchronized Vector and hands them back by position; it
 * serializes together with its BidderInfo entries.
 */
package mdis.bidsystem2.bid;

import java.io.Serializable;
import java.util.Vector;

public class BiddersList implements Serializable {
    private Vector<BidderInfo> mBidderList = new Vector<BidderInfo>();  		
    
    public void addBidder(BidderInfo ui) {
    	mBidderList.add(ui);
    }
    
    public BidderInfo getBidder(Integer index) {
    	return mBidderList.elementAt(index);
    }

    public Integer getSize() {
    	return mBidderList.size();
    }
}
