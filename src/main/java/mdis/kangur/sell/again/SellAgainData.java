/*
 * Plain mutable holder of the five boxed request values, each null until set. The data manager
 * owns one instance, the fragment fills every field on confirmation, and SellAgainTask passes them
 * to the bid system call in the background.
 */
package mdis.kangur.sell.again;

public class SellAgainData implements ISellAgainData {
    private Long mAuctionId;
    private Long mStartTime;
    private Integer mDuration;
    /**
     * Set to 2 or 0 by the fragment, depending on its send-copy check box.
     */
    private Integer mOptions;
    private Integer mLocalId;
    
    public SellAgainData() {
    }

    @Override
    public Long getAuctionId() {
        return mAuctionId;
    }

    @Override
    public void setAuctionId(Long auctionId) {
        this.mAuctionId = auctionId;
    }

    @Override
    public Long getStartTime() {
        return mStartTime;
    }

    @Override
    public void setStartTime(Long startTime) {
        this.mStartTime = startTime;
    }

    @Override
    public Integer getDuration() {
        return mDuration;
    }

    @Override
    public void setDuration(Integer duration) {
        this.mDuration = duration;
    }

    @Override
    public Integer getOptions() {
        return mOptions;
    }

    @Override
    public void setOptions(Integer options) {
        this.mOptions = options;
    }

    @Override
    public Integer getLocalId() {
        return mLocalId;
    }

    @Override
    public void setLocalId(Integer localId) {
        this.mLocalId = localId;
    }
}
