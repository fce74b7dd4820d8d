/*
 * Keeps the registered observers in a Vector and forwards each data or update state change to
 * every one of them, in registration order. The Id argument is not used, so each observer hears
 * the changes of all categories.
 */
package mdis.kangur.viewfilter;

import java.util.Vector;

public class ObserversManager {
    Vector<IViewFiltersDataObserver> mObservers = new Vector<IViewFiltersDataObserver>();

    public void addObserver(IViewFiltersDataObserver iViewFiltersDataObserver) {
        // Duplicates are kept; each removeObserver call drops one occurrence.
        mObservers.add(iViewFiltersDataObserver);
    }

    public void removeObserver(IViewFiltersDataObserver iViewFiltersDataObserver) {
        mObservers.remove(iViewFiltersDataObserver);
    }

    public void onDataStateChanged(int Id) {
        for(IViewFiltersDataObserver iObserver : mObservers) {
            iObserver.onDataStateChanged();
        }
    }

    public void onDataUpdateStateChanged(int Id) {
        for(IViewFiltersDataObserver iObserver : mObservers) {
            iObserver.onDataUpdateStateChanged();
        }
    }
}
