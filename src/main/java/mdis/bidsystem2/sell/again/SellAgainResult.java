/*
 * Result holder for a numeric code, a fault text and item info text; no defaults are given, so
 * each getter returns null until its setter runs.
 */
package mdis.bidsystem2.sell.again;

public class SellAgainResult {

	private Integer mResultCode;
	private String mFaultString;
	private String mSellItemInfo;
	
	public Integer getResultCode() {
		return mResultCode;
	}
	
	public void setResultCode(Integer resultCode) {
		this.mResultCode = resultCode;
	}
	
	public String getFaultString() {
		return mFaultString;
	}
	
	public void setFaultString(String faultString) {
		this.mFaultString = faultString;
	}
	
	public String getSellItemInfo() {
		return mSellItemInfo;
	}
	
	public void setSellItemInfo(String sellItemInfo) {
		this.mSellItemInfo = sellItemInfo;
	}
}
