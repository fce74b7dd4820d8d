/*
 * Serializable user record with public fields and text builders: login with rating, company with
 * name, and the street, postcode and city lines used by both getFullAddress and getLocation.
 */
package mdis.bidsystem2.postbuy;

import java.io.Serializable;

public class UserInfo implements Serializable {
	public Long mId;
	public String mLogin;
	public Integer mRating;
	public String mCompany;
	public String mFirstName;
	public String mLastName;
	public String mAddress;
	public Integer mCountryId;
	public Integer mStateId;
	public String mCity;
	public String mPostCode;
	public String mPhone;
	public String mPhone2;
	public String mEmail;
	public Integer mSsStatus;
		
	/**
	 * mRating must be set because its toString is called directly; login u with rating 12 gives u
	 * (12).
	 */
	public String getLoginInfo() {
		return mLogin + " (" + mRating.toString() + ")";
	}
	
	/**
	 * Null or empty parts are skipped and the company goes on its own line: company X, first A and
	 * last B give X, a newline, then A B; only last name B gives B; nothing set gives an empty
	 * string.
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
	 * Unlike getFullName, missing parts are not skipped, so a null field appears as the text null.
	 */
	public String getFullAddress() {
		String fullAddress = "";
		fullAddress += mAddress;
		fullAddress += '\n';
		fullAddress += mPostCode;
		fullAddress += " ";
		fullAddress += mCity;
		return fullAddress;
	}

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
