/*
 * Receives data and update state changes for the feedbacks id it reports from
 * getObservedFeedbacksId.
 */
package mdis.kangur.feedbacks;

public interface IFeedbacksObserver
{
    void onDataStateChanged();
    void onDataUpdateStateChanged();
    Integer getObservedFeedbacksId();
};
