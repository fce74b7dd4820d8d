/*
 * Contract for the object that holds request data and states, notifies observers, starts a
 * sell-again request and exposes its result.
 */
package mdis.kangur.sell.again;

import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.kangur.auctiondata.DataState;

public interface ISellAgainDataManager {

    DataState getDataState();
    DataState getDataUpdateState();
    ISellAgainData getSellAgainData();

    void registerObserver(ISellAgainDataObserver observer);
    void unregisterObserver(ISellAgainDataObserver observer);
    
    void sellAgain();
    SellAgainResult getResult();
}
