package mdis.kangur.postbuy;

/**
 * Narrow view of the data manager handed to PostBuyData,
 * giving it access only to the observers manager.
 */

public interface IPostBuyDataManager2 {

    /**
     * Observers added to this manager also hear the changes that PostBuyData reports through it.
     */
    public ObserversManager getObserversManager();
}
