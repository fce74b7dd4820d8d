package mdis.bidsystem2.bid;

import java.io.Serializable;

/**
 * The no-argument constructor leaves every field null; callers fill in the ones they have.
 */
public class BidderInfo implements Serializable {
	public BidderInfo() {
	}

	public Long mId;
	// identifier of the bidder
	public Long mUserId;
	// login of the bidder
	public String mUserName;
	// total points of the bidder
	public Integer mUserPoints;
	// state of the user as a bidder
	public Integer mUserState;

	// state of the bid
	public Integer mOfferState;
	// time of the bid
	public Long mOfferTime;
	// state of the bid cancel
	public Integer mOfferCancelState;
	public Long mCancelTime;
	public String mCancelReason;
	// price offered in bid
	public Float mPrice;
	// quantity offered the bid
	public Integer mQuantity;
}
