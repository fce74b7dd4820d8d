/*
 * Callbacks the manager sends to each registered observer when data or its download state changes.
 */
package mdis.kangur.auctiondata;

public interface IAuctionDataObserver {
    void onAuctionDataStateChanged();

    void onAuctionDataUpdateStateChanged();

    void onPostageDataChanged();

    void onPostageDataUpdateStateChanged();

    void onSellerDataUpdateStateChanged();

    void onSellerDataChanged();
}
