/*
 * Keeps the registered attribute observers and forwards both kinds of state change notification to
 * each of them in registration order.
 */
package mdis.kangur.fid;

import java.util.Vector;

public class ObserversManager {
   /**
    * A Vector allows duplicates, so an observer added twice is called twice per notification and
    * needs two removeObserver calls.
    */
   Vector<IAttributesDataObserver> mObservers = new Vector<>();

   public void addObserver(IAttributesDataObserver observer){
      mObservers.add(observer);
   }

   public void removeObserver(IAttributesDataObserver observer){
      mObservers.remove(observer);
   }

   public void onDataStateChanged(int Id){
      for( IAttributesDataObserver o : mObservers) {
         o.onDataStateChanged();
      }
   }

   public void onDataUpdateStateChanged(int Id){
      for( IAttributesDataObserver o : mObservers) {
            o.onDataUpdateStateChanged();
      }
   }

}
