/*
 * Mutable holder for one finish request: the auction id, the cancel-bids flag and the reason text.
 * The fragment's confirm dialog fills it, and FinishItemTask reads it in the background.
 */
package mdis.kangur.sell.cancel;

public class FinishItemData implements IFinishItemData {
    
    private Long mAuctionId;
    /**
     * Set to 1 when the cancel-all-bids checkbox is ticked and to 0 otherwise.
     */
    private Integer mCancelBids;
    private String mReason;
    
    @Override
    public Long getAuctionId() {
        return mAuctionId;
    }

    @Override
    public void setAuctionId(Long auctionId) {
        mAuctionId = auctionId;
    }

    @Override
    public Integer getCancelBids() {
        return mCancelBids;
    }

    @Override
    public void setCancelBids(Integer cancelBids) {
        mCancelBids = cancelBids;
    }

    @Override
    public String getReason() {
        return mReason;
    }

    @Override
    public void setReason(String reason) {
        mReason = reason;
    }

}
