/*
 * Holds one shipping-address record (id, first and last name, company, country id, postcode, city,
 * address) parsed from a SOAP response. getPropertyInfo declares eight slots using the built-in
 * long, string and integer types of ksoap2. setProperty writes the parsed value for the same index
 * into the matching field, so both switches and getPropertyCount must keep the same 0-to-7 order.
 * register maps only this element, as no nested types appear here.
 */
package mdis.allegro.asoap2.postdata;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserSentToDataStruct extends BaseObject {

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("FeedbackList.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Index 0 is declared as long and index 4 as integer, which matches the Long and Integer casts
	 * in setProperty; indexes outside 0 to 7 leave info untouched.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "userId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userFirstName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userLastName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userCompany";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "userCountryId";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userPostcode";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userCity";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userAddress";
			break;
		default:
			break;
		}
	}

	/**
	 * A null value clears the field, a value of the wrong type throws ClassCastException, and
	 * indexes outside 0 to 7 are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			this.user_id = (Long)value;
			break;
		case 1:
			this.user_first_name = (String)value;
			break;
		case 2:
			this.user_last_name = (String)value;
			break;
		case 3:
			this.user_company = (String)value;
			break;
		case 4:
			this.user_country_id = (Integer)value;
			break;
		case 5:
			this.user_postcode = (String)value;
			break;
		case 6:
			this.user_city = (String)value;
			break;
		case 7:
			this.user_address = (String)value;
			break;
		default:
			break;
		}		
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "UserSentToDataStruct", this.getClass());
	}	

	/**
	 * All fields are boxed or String, so each stays null until the parser sets it.
	 */
	public Long user_id;
	public String user_first_name;
	public String user_last_name;
	public String user_company;
	public Integer user_country_id;
	public String user_postcode;
	public String user_city;
	public String user_address;

	/**
	 * Two lines: last name, then postcode. A null last name or
	 * postcode prints as "null".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("From id: " + user_last_name);
		buffer.append("\n");
		buffer.append("Typ: " + user_postcode);
		return buffer.toString();
	}
}
