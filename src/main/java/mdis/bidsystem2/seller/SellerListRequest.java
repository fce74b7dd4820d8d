/*
 * Mutable request parameters for listing by seller: seller id, limit, offset, maximum count and
 * country id, through plain getters and setters.
 */
package mdis.bidsystem2.seller;

public class SellerListRequest {

	/**
	 * Defaults are seller id 0, limit 10, offset 0, maximum count 0 and country id 0, and the
	 * setters store values unchecked.
	 */
	private Long mSellerID = (long) 0;
	private Integer mSearchLimit = 10;
	private Integer mSearchOffset = 0;
	private Integer mSearchMaxCount = 0;
	private Integer mCountryId = 0;

	public Integer getSearchLimit() {
		return mSearchLimit;
	}

	public void setSearchLimit(Integer searchLimit) {
		this.mSearchLimit = searchLimit;
	}

	public Integer getSearchOffset() {
		return mSearchOffset;
	}

	public void setSearchOffset(Integer searchOffset) {
		this.mSearchOffset = searchOffset;
	}

	public Integer getSearchMaxCount() {
		return mSearchMaxCount;
	}

	public void setSearchMaxCount(Integer searchMaxCount) {
		this.mSearchMaxCount = searchMaxCount;
	}

	public Long getSellerID() {
		return mSellerID;
	}

	public void setSellerID(Long sellerID) {
		this.mSellerID = sellerID;
	}

	public Integer getCountryId() {
		return mCountryId;
	}

	public void setCountryId(Integer countryId) {
		this.mCountryId = countryId;
	}

	
}
