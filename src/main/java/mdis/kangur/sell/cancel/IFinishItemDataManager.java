/*
 * What the fragment uses of the manager: observer registration, both states, the shared request
 * data, starting the request and reading its result.
 */
package mdis.kangur.sell.cancel;

import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.kangur.auctiondata.DataState;

public interface IFinishItemDataManager {
    
    void registerObserver(IFinishItemDataObserver observer);
    void unregisterObserver(IFinishItemDataObserver observer);
    DataState getDataState();
    DataState getDataUpdateState();
    IFinishItemData getFinishItemData();
    void finishItem();
    FinishItemResult getResult();
}
