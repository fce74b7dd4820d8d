package mdis.kangur.auctiondata;

/**
 * TaskCounter passes true while at least one task runs and false otherwise. onClearMenu is called
 * when there is no auction, except in LINK lists.
 */
public interface IAuctionDataHolder{
    
    IAuctionDataManager getAuctionDataManager();
    
    void showProgressIndicator(Boolean isBusy);
    
    /**
     * Metoda wywoływana kiedy aukcja usunięta
     */
    void onAuctionRemoved();
    
    /**
     * Metoda wywoływana kiedy brak aukcji
     */
    void onClearMenu();
}
