/*
 * Implemented by an activity so that its fragments can reach the shared feedbacks data manager.
 */
package mdis.kangur.feedbacks;

public interface IFeedbacksDataHolder
{
    IFeedbacksDataManager getFeedbacksDataManager();
};
