/*
 * Creates a new auctions-list adapter for the given list type, choosing the subclass with a switch
 * over the types; every call builds a fresh instance.
 */
package mdis.bidsystem.adapter;

import mdis.bidsystem2.kern.ListType;

public class DCAdaptersFactory {
    /**
     * A null iListID makes the switch throw NullPointerException before any case is tried.
     */
    public static DCAdapterAuctionsList getDCAdapterAuctionsList(ListType iListID){
      DCAdapterAuctionsList lDCAdapterAuctionsList = null;

      switch (iListID) {
      case WATCH:
        lDCAdapterAuctionsList = new DCAWatchAucionsList();
        break;
      case BID:
        lDCAdapterAuctionsList = new DCABidAucionsList();
        break;
      case SELL:
        lDCAdapterAuctionsList = new DCASellAucionsList();
        break;
      case SOLD:
        lDCAdapterAuctionsList = new DCASoldAucionsList();
        break;
      case NOT_SOLD:
          lDCAdapterAuctionsList = new DCANotSoldAucionsList();
          break;
      case WON:
          lDCAdapterAuctionsList = new DCAWonAucionsList();
          break;
      case NOT_WON:
          lDCAdapterAuctionsList = new DCANotWonAucionsList();
          break;

      case DUMMY:
          lDCAdapterAuctionsList = new DCADummyAucionsList();
        break;

      case WIDGET:
        lDCAdapterAuctionsList = new DCAWidgetAucionsList();
        break;

      case WATCH_CL:
    	lDCAdapterAuctionsList = new DCAWatchedAucionsList();
        break;
        
      case TRASH:
      	lDCAdapterAuctionsList = new DCATrashAucionsList();
        break;

      // A list type with no case reaches here, and the method returns null, so callers must check
      // the result.
      default:
        break;
      }
      return lDCAdapterAuctionsList;
    }

}
