package mdis.bidsystem2.bid;

/**
 * Fields start at zero rather than null, and mBidResult has one slot for the result message.
 */
public class BidInfo {
	// identifier of the auction
	public Long mAuctionId = Long.valueOf(0);
	// price offered in bid
	public Float mPrice = Float.valueOf((float) 0.0);
	// number of items to buy
	public Long mQuantity = Long.valueOf(0);
	// if nonzero - bid for buying item immediately
	public Long mBuyNow = Long.valueOf(0);
	// variant of the item selected by buyer
	public String mVariantId = null;
	// result message of the bid
	public String[] mBidResult = new String[1];
};
