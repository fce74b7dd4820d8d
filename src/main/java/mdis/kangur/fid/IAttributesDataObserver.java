/*
 * Receives state change callbacks and reports the category id it observes.
 */
package mdis.kangur.fid;

public interface IAttributesDataObserver {
   void onDataStateChanged();
   void onDataUpdateStateChanged();
   Integer getObservedCategoryId();
}
