package mdis.kangur.postbuy;

/*
Interface called through ObserversManager when PostBuyData changed
 */

public interface IPostBuyDataObserver {

    /**
     * onDataStateChanged signals new data, and onDataUpdateStateChanged signals a change in update
     * progress.
     */
    public void onDataStateChanged();
    public void onDataUpdateStateChanged();
}
