/*
 * Loads post-buy data and exposes it with its load and update states, keeps observers, and shows
 * the entry at an index.
 */
package mdis.kangur.postbuy;

import mdis.kangur.auctiondata.DataState;

public interface IPostBuyDataManager {

    public void updatePostBuyData();

    public IPostBuyData getPostBuyData();

    public void registerObserver(IPostBuyDataObserver observer);

    public void unregisterObserver(IPostBuyDataObserver observer);

    public Integer getType();

    public DataState getDataState();

    public DataState getDataUpdateState();

    public void showPostBuyInfo(Integer index, Boolean onBackStack);

}
