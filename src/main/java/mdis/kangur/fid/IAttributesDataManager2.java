/*
 * Supplies the ObserversManager that category data notifies on state changes.
 */
package mdis.kangur.fid;

public interface IAttributesDataManager2 {
   ObserversManager getObserversManager();
}
