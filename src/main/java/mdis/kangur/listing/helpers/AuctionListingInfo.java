/*
 * Holds a read-only snapshot of nine listing fields taken from an Auction. The constructor reads
 * each value once, and each getter returns the stored value unchanged. There are no setters, so
 * later changes to the Auction are not seen here.
 */
package mdis.kangur.listing.helpers;

import mdis.bidsystem2.kern.Auction;

public class AuctionListingInfo{
	
	private String mName;
	private Long   mAuctionType;
	private Boolean mReservedPrice;
	private Float mCurrentPrice;
	private Float mBuyNowPrice;
	private Integer mCountry;
	private Boolean mIsTillSold;
	private Integer mBidCount;
	private Long    mEndTime;
	
	/**
	 * A null iAuction throws NullPointerException on the first getter call. Nothing is validated,
	 * so whatever the Auction returns is stored as is.
	 */
	public AuctionListingInfo( Auction iAuction ){
		mName = iAuction.getName();
		mAuctionType = iAuction.getType();
		mReservedPrice = iAuction.isReservedPrice();
		mCurrentPrice = iAuction.getCurrentPrice();
		mBuyNowPrice = iAuction.getBuyNowPrice();
		mCountry = iAuction.getCountry();
		mIsTillSold = iAuction.isTillSold();
		mBidCount = iAuction.getBidCount();
		mEndTime = iAuction.getEndTime();
	}

	public String getName() {
		return mName;
	}

	public Long getAuctionType() {
		return mAuctionType;
	}

	public Boolean getReservedPrice() {
		return mReservedPrice;
	}

	public Float getCurrentPrice() {
		return mCurrentPrice;
	}

	public Float getBuyNowPrice() {
		return mBuyNowPrice;
	}

	public Integer getCountry() {
		return mCountry;
	}

	public Boolean getIsTillSold() {
		return mIsTillSold;
	}

	public Integer getBidCount() {
		return mBidCount;
	}

	public Long getEndTime() {
		return mEndTime;
	}
}
