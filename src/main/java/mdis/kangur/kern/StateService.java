/*
 * Keeps a list of KangurStateObserver instances and turns each SystemState change into the
 * matching callback on every registered observer, in registration order.
 */
package mdis.kangur.kern;

import java.util.Vector;

public class StateService {

  private Vector<KangurStateObserver> mObservers;
  
  public StateService() {
    mObservers = new Vector<KangurStateObserver>();
  }
  
  public void updateState (SystemState state) {
    
    // Observers must not register or unregister from inside a callback, since changing the Vector
    // during this for-each loop throws ConcurrentModificationException.
    for(KangurStateObserver observer : mObservers) {
      switch (state) {
        case LOGGING:
          observer.onLogin();
        break;
        
        case USER_CHANGED:
          observer.onUserChanged();
        break;
        
        case COUNTRY_CHANGED:
          observer.onCountryChanged();
        break;
      }
    }
  }
  
  public void reigsterObserver(KangurStateObserver observer) {
    // An observer already present by equals is not added again, so it gets one callback per
    // change.
    if (mObservers.indexOf(observer) == -1) {
      mObservers.add(observer);
    }
  }
  
  public void unreigsterObserver(KangurStateObserver observer) {
    mObservers.remove(observer);
  }
}
