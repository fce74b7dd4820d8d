/*
 * Manages feedback data for each category id: observer registration, loading, retrying and
 * unloading, state queries and access to the loaded data.
 */
package mdis.kangur.feedbacks;

import mdis.kangur.auctiondata.DataState;

public interface IFeedbacksDataManager
{
    void registerObserver(IFeedbacksObserver observer);
    void unregisterObserver(IFeedbacksObserver observer);
    void unloadData(Integer catId);
    void updateData(Integer catid);
    void retryLoad(Integer catid);
    DataState getDataState(Integer catid);
    DataState getDataUpdateState(Integer catid);
    IFeedbacksData getFeedbacksData(Integer catId);

};
