/*
 * Result holder for a code and fault text; before any setter runs the getters return 0 and an
 * empty string rather than null.
 */
package mdis.bidsystem2.sell.cancel;

public class FinishItemResult {
	
	private Integer mResultCode = 0;
	private String mFaultString = "";
	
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
	
}
