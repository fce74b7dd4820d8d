package mdis.kangur.auctiondata;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.seller.SellerInfo;

/**
 * Observers are called synchronously from the manager on every state change.
 */
public interface IAuctionDataManager {
    /**
     * Aktualizuje dane o aukcji.
     */
    void updateAuction();

    /**
     * Aktualizuje dane o wysyłce.
     */
    void updatePostage();

    /**
     * Aktualizuje dane o sprzedającym.
     */
    void updateSeller();

    /**
     * Rejestracja obserwera.
     */
    void registerObserver(IAuctionDataObserver iObserver);

    /**
     * Rezygnacja z obserwacji.
     */
    void unregisterObserver(IAuctionDataObserver iObserver);

    /**
     * Before a successful fetch this returns an empty PostageInfo, never null.
     */
    PostageInfo getPostage();

    /**
     * NO_DATA means the server reported that there is no postage data, not that a fetch failed.
     */
    DataState getPostageDataState();

    /**
     * Stan danych aukcji.
     */
    DataState getAuctionDataState();

    /**
     * Stan pobierania danych aukcji.
     */
    DataState getAuctionDataUpdateState();

    /**
     * Stan pobierania danych postage.
     */
    DataState getPostageDataUpdateState();

    /**
     * Stan pobierania danych sellera.
     */
    DataState getSellerDataUpdateState();

    /**
     * Stan danych o seller-ze
     */
    DataState getSellerDataState();

    /**
     * Before a successful fetch this returns an empty SellerInfo, never null.
     */
    SellerInfo getSeller();
    
    /**
     * After initialisation this may be a blank Auction holding only its id, while
     * getAuctionDataState returns NO_DATA.
     */
    Auction getAuction();
    
    /**
     * Pobiera {@link ListType} listy z jakiej aukcja została wywołana.
     */
    ListType getListType();
}
