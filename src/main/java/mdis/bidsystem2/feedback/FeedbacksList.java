/*
 * A Vector of Feedback with nothing added, used as the result type of
 * BidSystem.getGetUserFeedbacks.
 */
package mdis.bidsystem2.feedback;

import java.util.Vector;

public class FeedbacksList extends Vector<Feedback> {

}
