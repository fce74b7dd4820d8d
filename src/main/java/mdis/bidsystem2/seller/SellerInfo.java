/*
 * Serializable seller profile holding id, login, rating, country, three feedback counters and a
 * ratings list. It derives a display name and the positive share of all feedback.
 */
package mdis.bidsystem2.seller;

import java.io.Serializable;

public class SellerInfo implements Serializable {

	/**
	 * Fields are package-private, so other classes in this package can read them without the
	 * getters.
	 */
	Long mId;
	String mLogin;
	Integer mRating;
	Integer mCountry;
	UserFeedbacks mPositiveFeedbacks;
	UserFeedbacks mNegativeFeedbacks;
	UserFeedbacks mNeutralFeedbacks;
	SellerRatingsList mSellerRatingsList;

	public Long getId() {
		return mId;
	}

	public void setId(Long id) {
		this.mId = id;
	}

	public String getLogin() {
		return mLogin;
	}

	public void setLogin(String login) {
		this.mLogin = login;
	}

	public Integer getRating() {
		return mRating;
	}

	public void setRating(Integer rating) {
		this.mRating = rating;
	}

	public Integer getCountry() {
		return mCountry;
	}

	public void setCountry(Integer country) {
		this.mCountry = country;
	}

	public UserFeedbacks getPositiveFeedbacks() {
		return mPositiveFeedbacks;
	}

	public void setPositiveFeedbacks(UserFeedbacks positiveFeedbacks) {
		this.mPositiveFeedbacks = positiveFeedbacks;
	}

	public UserFeedbacks getNegativeFeedbacks() {
		return mNegativeFeedbacks;
	}

	public void setNegativeFeedbacks(UserFeedbacks negativeFeedbacks) {
		this.mNegativeFeedbacks = negativeFeedbacks;
	}

	public UserFeedbacks getNeutralFeedbacks() {
		return mNeutralFeedbacks;
	}

	public void setNeutralFeedbacks(UserFeedbacks neutralFeedbacks) {
		this.mNeutralFeedbacks = neutralFeedbacks;
	}

	public SellerRatingsList getSellerRatingsList() {
		return mSellerRatingsList;
	}

	public void setSellerRatingsList(SellerRatingsList sellerRatingsList) {
		this.mSellerRatingsList = sellerRatingsList;
	}

	/**
	 * The rating is concatenated directly, so login s with rating 5 gives s(5) with no space, and
	 * null parts show as the text null.
	 */
	public String getSellerName() {
		String strTmp = "";
		strTmp += mLogin + "(" + mRating + ")";
		return strTmp;
	}

	/**
	 * All three feedback objects and their mAll counts must be set, otherwise the field access or
	 * unboxing throws NullPointerException.
	 */
	public Float getTotalPositiveFeedbackPercent() {
		Float allFeedbacks = (float) 0.0;
		allFeedbacks += mPositiveFeedbacks.mAll;
		allFeedbacks += mNegativeFeedbacks.mAll;
		allFeedbacks += mNeutralFeedbacks.mAll;
		Float positiveFeedbackPercent;
		// With no feedback at all the result is 0.0 instead of dividing by zero.
		if(allFeedbacks.compareTo((float) 0.0) == 0) {
			positiveFeedbackPercent = (float) 0.0;
		} else {
			// The Integer count is divided by a Float, so the division is done in floating point;
			// 30 positive, 5 negative and 15 neutral give 30 / 50 * 100 = 60.0.
			positiveFeedbackPercent = mPositiveFeedbacks.mAll / allFeedbacks * 100;
		}
		return positiveFeedbackPercent;
	}
}
