/*
 * Holds postage options as a Vector of PostageType, plus a country id and an extra text.
 * getPayInAdvance and getPayOnDelivery copy the entries with shipment type 1 or type 2 into new
 * Vectors, keeping list order.
 */
package mdis.bidsystem2.postage;

import java.util.Vector;

public class PostageInfo extends Vector <PostageType> {
	
	public Integer mCountryId;
	private String mExtraInfo;

	public PostageInfo() {
	}

	public Vector<PostageType> getPayInAdvance() {
		Vector<PostageType> v = new Vector<PostageType>();
		for(PostageType pt : this) {
			// The comparison unboxes mShipmentType, so an entry with a null type throws
			// NullPointerException, and entries left at the default 0 land in neither list.
			if(pt.mShipmentType == 1) {
				v.add(pt);
			}
		}
		return v;
	}
	
	public Vector<PostageType> getPayOnDelivery() {
		Vector<PostageType> v = new Vector<PostageType>();
		for(PostageType pt : this) {
			if(pt.mShipmentType == 2) {
				v.add(pt);
			}
		}
		return v;
	}
	
	public String getExtraInfo() {
		return mExtraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.mExtraInfo = extraInfo;
	}

}
