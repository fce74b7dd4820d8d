/*
 * Plain public-field record of one postage option; mShipmentType starts at 0, which neither
 * PostageInfo filter selects.
 */
package mdis.bidsystem2.postage;

public class PostageType {
	
	public Integer mPostageId;
	public String mPostageName = "";
	public Integer mShipmentType = 0;
	public Integer mFulfillmentTimeFrom;
	public Integer mFulfillmentTimeTo;
	public Integer mPackSize;
	public Float mFirtstItemPrice;
	public Float mNextItemPrice;
	public Integer mPostageFreeShipping; 

}
