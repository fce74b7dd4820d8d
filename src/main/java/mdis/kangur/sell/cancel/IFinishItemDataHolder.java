/*
 * Host side of the screen: hands out the data manager and shows progress.
 */
package mdis.kangur.sell.cancel;

public interface IFinishItemDataHolder {
    
    IFinishItemDataManager getSellAgainDataManager();
    void showProgressIndicator(boolean show);
    
}
