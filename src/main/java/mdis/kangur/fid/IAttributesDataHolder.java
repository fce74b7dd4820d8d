/*
 * Gives access to an attributes manager and receives progress and change callbacks.
 */
package mdis.kangur.fid;

public interface IAttributesDataHolder {
   IAttributesDataManager getAttributesDataManager();
   void showProgressIndicator(Boolean state);
   void onAttributesChanged(Integer afterUpdate);
}
