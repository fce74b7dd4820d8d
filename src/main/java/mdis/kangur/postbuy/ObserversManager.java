/*
 * Holds registered post-buy observers and calls one of their two methods on each, in registration
 * order.
 */
package mdis.kangur.postbuy;

import java.util.Vector;

public class ObserversManager {

    public ObserversManager(){}
    /**
     * Duplicates are kept, so an observer added twice is notified twice, and removeObserver drops
     * only its first entry.
     */
    Vector<IPostBuyDataObserver> mObservers = new Vector <> ();

    public void addObserver(IPostBuyDataObserver observer){
        mObservers.add(observer);
    }

    public void removeObserver(IPostBuyDataObserver observer){
        mObservers.remove(observer);
    }

    public void onPostBuyDataChanged(){

        for (IPostBuyDataObserver o : mObservers)
            o.onDataStateChanged();

    }

    public void onPostBuyDataUpdateStateChanged(){

        for (IPostBuyDataObserver o : mObservers)
            o.onDataUpdateStateChanged();

    }

}
