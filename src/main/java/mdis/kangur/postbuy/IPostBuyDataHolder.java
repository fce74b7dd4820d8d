/*
 * Host that can show progress and exposes its post-buy data manager.
 */
package mdis.kangur.postbuy;

public interface IPostBuyDataHolder {

    public void showProgressIndicator(Boolean bShow);
    public IPostBuyDataManager getDataManager();
}
