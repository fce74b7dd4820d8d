/*
 * Lets fragments reach the shared data manager and turn the progress display on or off.
 */
package mdis.kangur.sell.again;

public interface ISellAgainDataHolder {
    public ISellAgainDataManager getSellAgainDataManager();
    public void showProgressIndicator(boolean b);
}
