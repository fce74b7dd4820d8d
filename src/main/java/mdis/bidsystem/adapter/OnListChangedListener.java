/*
 * Callbacks for auction-list changes: the whole list changed, or one auction, identified by its
 * ID, changed or was removed.
 */
package mdis.bidsystem.adapter;

//==============================================================================
public interface OnListChangedListener
{
//==============================================================================
    void onListChanged();
    void onAuctionChange(Long iAuctionId);
    void onAuctionRemoved(Long iAuctionId);
}
//==============================================================================
