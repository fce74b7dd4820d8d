/*
 * Request fields for finishing an auction: id, cancel-bids flag and reason.
 */
package mdis.kangur.sell.cancel;

public interface IFinishItemData {
    Long getAuctionId();
    void setAuctionId(Long auctionId);
    Integer getCancelBids();
    void setCancelBids(Integer cancelBids);
    String getReason();
    void setReason(String reason);

}
