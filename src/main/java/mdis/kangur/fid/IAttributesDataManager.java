/*
 * Gives per-category access to attribute data and its two states, starts a refresh, and registers
 * the observers that are told about state changes.
 */
package mdis.kangur.fid;

import mdis.bidsystem2.fid.AttributeValuesList;
import mdis.kangur.auctiondata.DataState;

public interface IAttributesDataManager {
   AttributeValuesList getAttributeValuesList(Integer catId);
   IAttributesData getAttributesData(Integer catId);
   Boolean isAttributesData(Integer catId);
   DataState getDataState(Integer catId);
   DataState getDataUpdateState(Integer catId);
   void updateAttributes(Integer catId);
   void registerObserver(IAttributesDataObserver observerId);
   void unregisterObserver(IAttributesDataObserver observerId);
}
