/*
 * Carries the parameters of a feedback query as passed to BidSystem.getGetUserFeedbacks: seller,
 * country, type, and paging by limit, offset and a maximum count. Every field starts at zero
 * except the limit, which starts at 25, so an untouched request has limit 25 and offset 0.
 */
package mdis.bidsystem2.feedback;

public class FeedbacksListRequest {
	private Integer mSellerID = 0;
	/**
	 * Setters store whatever they are given, null included, and the getters return it unchanged.
	 */
	private Integer mSearchLimit = 25;
	private Integer mSearchOffset = 0;
	private Integer mSearchMaxCount = 0;
	private Integer mCountryId = 0;
	private Integer mType = 0;

	public Integer getType() {
		return mType;
	}

	public void setType(Integer type) {
		mType = type;
	}

	public Integer getSearchLimit() {
		return mSearchLimit;
	}

	public void setSearchLimit(Integer mSearchLimit) {
		this.mSearchLimit = mSearchLimit;
	}

	public Integer getSearchOffset() {
		return mSearchOffset;
	}

	public void setSearchOffset(Integer mSearchOffset) {
		this.mSearchOffset = mSearchOffset;
	}

	public Integer getSearchMaxCount() {
		return mSearchMaxCount;
	}

	public void setSearchMaxCount(Integer mSearchMaxCount) {
		this.mSearchMaxCount = mSearchMaxCount;
	}

	public Integer getSellerID() {
		return mSellerID;
	}

	public void setSellerID(Integer mSellerID) {
		this.mSellerID = mSellerID;
	}

	public Integer getCountryId() {
		return mCountryId;
	}

	public void setCountryId(Integer mCountryId) {
		this.mCountryId = mCountryId;
	}
}
