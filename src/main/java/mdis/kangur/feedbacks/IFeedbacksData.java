/*
 * Gives an adapter read access to one feedback list: its items, its counts, the row type at each
 * position and the underlying dynamic list.
 */
package mdis.kangur.feedbacks;

import mdis.bidsystem2.feedback.Feedback;

public interface IFeedbacksData
{
    Feedback getFeedback(Integer position);
    Integer getItemsCount();
    Integer getTotalItemsCount();
    Integer getItemType(Integer position);
    DynamicFeedbacksList getFeedbacksList();
};
