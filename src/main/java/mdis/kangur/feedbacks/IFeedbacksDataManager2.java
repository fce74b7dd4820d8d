/*
 * Gives access to the FeedbacksObserversManager that routes notifications by observed id.
 */
package mdis.kangur.feedbacks;

public interface IFeedbacksDataManager2
{
    FeedbacksObserversManager getObserversManager();

};
