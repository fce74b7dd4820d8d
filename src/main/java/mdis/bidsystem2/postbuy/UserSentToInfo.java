/*
 * Serializable delivery recipient record: getFullName and getFullAddress build display text only
 * from non-empty fields, while getLocation joins the address fields without checks.
 */
package mdis.bidsystem2.postbuy;

import java.io.Serializable;

public class UserSentToInfo implements Serializable {
	public String mCompany;
	public String mFirstName;
	public String mLastName;
	public String mAddress;
	public Integer mCountryId;
	public String mCity;
	public String mPostCode;

	/**
	 * Follows the same rules as UserInfo.getFullName: company on its own line, then first and last
	 * name joined by a space.
	 */
	public String getFullName() {
		String fullName = "";
		String fName = null;
		String comp = "";
		if(mCompany != null && mCompany.length() > 0) {
			comp += mCompany;
		}
		if(mFirstName != null && mFirstName.length() > 0) {
			fName = mFirstName;
		}
		if(mLastName != null && mLastName.length() > 0) {
			if(fName != null) {
				fName += " ";
				fName += mLastName;
			} else {
				fName = mLastName;
			}
		}
		if(comp.length() > 0) {
			fullName += comp;
		} 
		if(fName != null) {
			if(fullName.length() > 0) {
				fullName += '\n';
			}
			fullName += fName;
		}
		return fullName;
	}

	/**
	 * Each part is added with its separator only when non-empty, so an empty address with postcode
	 * P and city C gives a leading newline followed by P C.
	 */
	public String getFullAddress() {
		String fullAddress = "";
		if(mAddress != null && mAddress.length() > 0) {
			fullAddress += mAddress;
		}
		if(mPostCode != null && mPostCode.length() > 0) {
			fullAddress += '\n';
			fullAddress += mPostCode;
		}
		if(mCity != null && mCity.length() > 0) {
			fullAddress += " ";
			fullAddress += mCity;
		}
		return fullAddress;
	}

	/**
	 * No checks here: null fields appear as the text null, and the newline and space are always
	 * added.
	 */
	public String getLocation() {
		String fullAddress = "";
		fullAddress += mAddress;
		fullAddress += '\n';
		fullAddress += mPostCode;
		fullAddress += " ";
		fullAddress += mCity;
		return fullAddress;
	}
	
}
