/*
 * Contract for the values of one sell-again request, which the form fragment fills in and the
 * background task reads.
 */
package mdis.kangur.sell.again;

public interface ISellAgainData {
    public Long getAuctionId();
    public void setAuctionId(Long auctionId);
    public Long getStartTime();
    public void setStartTime(Long startTime);
    public Integer getDuration();
    public void setDuration(Integer duration);
    public Integer getOptions();
    public void setOptions(Integer options);
    public Integer getLocalId();
    public void setLocalId(Integer localId);
}
