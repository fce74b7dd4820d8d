/*
 * Plain record of one feedback comment; its numeric fields start at zero and its text fields at
 * null.
 */
package mdis.bidsystem2.feedback;

public class Feedback {
	
	public Long mAuctionId = 0L;
	public String mUserLogin;
	public Long mCommentDate = 0L;
	public String mComment;
	public String mReceiverType;
	public String mCommentCorrect;
	public String mUserRating;
	public Long mCommentCorrectDate = 0L;
	public Long mCancelled = 0L;

}
