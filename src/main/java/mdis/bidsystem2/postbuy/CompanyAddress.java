/*
 * Serializable address record whose getFullAddress joins the name, the street line, and the
 * postcode with city into three newline-separated lines.
 */
package mdis.bidsystem2.postbuy;

import java.io.Serializable;

public class CompanyAddress implements Serializable {
	public String mFirstName;
	public String mLastName;
	public String mAddress;
	public Integer mStateId;
	public Integer mCountryId;
	public String mCity;
	public String mPostCode;

	public String getFullName() {
		String fullAddress = "";
		return fullAddress;
	}

	/**
	 * No field is checked, so a null part appears as the text null, e.g. first name A with no last
	 * name gives A null on the first line.
	 */
	public String getFullAddress() {
		String fullAddress = "";
		fullAddress += mFirstName + " " + mLastName; 
		fullAddress += '\n';
		fullAddress += mAddress;
		fullAddress += '\n';
		fullAddress += mPostCode;
		fullAddress += " ";
		fullAddress += mCity;
		return fullAddress;
	}
}
