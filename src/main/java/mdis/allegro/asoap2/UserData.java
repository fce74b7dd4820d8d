/*
 * Holds a user's account record, parsed from a SOAP reply whose type is registered as
 * UserDataStruct: login, names, company, address, contact details and several status numbers.
 * getPropertyInfo gives the wire name and type for indexes 0 to 20, and setProperty stores the
 * value for the same index. Unlike the other structures in this package, setProperty converts
 * every value through its string form and parses numbers with Long.parseLong or Integer.parseInt
 * rather than casting. toString builds a multi-line summary of selected fields.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class UserData extends BaseObject {

	/**
	 * A primitive long, so it defaults to 0 and cannot show that the value is missing, unlike the
	 * Integer fields.
	 */
	public long user_id;
	public String user_login;
	public Integer user_rating;
	public String user_first_name;
	public String user_last_name;
	public String user_maiden_name;
	public String user_company;
	public Integer site_country_id;
	public Integer user_country_id;
	public Integer user_state_id;
	public String user_postcode;
	public String user_city;
	public String user_address;
	public String user_email;
	public String user_phon;
	public String user_phone2;
	public Integer user_ss_status;
	public Integer user_company_icon; //TODO: add icon object;
	public Integer user_junior_status;
	/**
	 * Also a primitive long, parsed from the text of index 18, and 0 until it is set.
	 */
	public long user_birth_date;
	public Integer user_has_shop;

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("UserData.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Matches indexes 0 to 20 in both switch statements. Raising it without adding cases would
		// make ksoap2 query indexes that have no name.
		return 21;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// Positions differ from the field order: siteCountryId is at index 16 and userCompanyIcon
		// is at index 20, the last one. An index above 20 leaves info unchanged.
		switch(index)
		{
			case 0: info.name = "userId"; info.type = PropertyInfo.LONG_CLASS; break;
			case 1: info.name = "userLogin"; info.type = PropertyInfo.STRING_CLASS; break;
			case 2: info.name = "userRating"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 3: info.name = "userFirstName"; info.type = PropertyInfo.STRING_CLASS; break;
			case 4: info.name = "userLastName"; info.type = PropertyInfo.STRING_CLASS; break;
			case 5: info.name = "userMaidenName"; info.type = PropertyInfo.STRING_CLASS; break;
			case 6: info.name = "userCompany"; info.type = PropertyInfo.STRING_CLASS; break;
			case 7: info.name = "userCountryId"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 8: info.name = "userStateId"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 9: info.name = "userPostcode"; info.type = PropertyInfo.STRING_CLASS; break;
			case 10: info.name = "userCity"; info.type = PropertyInfo.STRING_CLASS; break;
			case 11: info.name = "userAddress"; info.type = PropertyInfo.STRING_CLASS; break;
			case 12: info.name = "userEmail"; info.type = PropertyInfo.STRING_CLASS; break;
			case 13: info.name = "userPhone"; info.type = PropertyInfo.STRING_CLASS; break;
			case 14: info.name = "userPhone2"; info.type = PropertyInfo.STRING_CLASS; break;
			case 15: info.name = "userSsStatus"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 16: info.name = "siteCountryId"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 17: info.name = "userJuniorStatus"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 18: info.name = "userBirthDate"; info.type = PropertyInfo.LONG_CLASS; break;
			case 19: info.name = "userHasShop"; info.type = PropertyInfo.INTEGER_CLASS; break;
			case 20: info.name = "userCompanyIcon"; info.type = PropertyInfo.INTEGER_CLASS; break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Converting through toString() accepts a value of any type whose text is a number; for
		// example, "12345" at index 0 becomes 12345L. A null value throws NullPointerException,
		// and non-numeric text at a numeric index throws NumberFormatException.
		switch(index)
		{
			case 0: user_id = Long.parseLong(value.toString());break;
			case 1: user_login = value.toString(); break;
			case 2: user_rating = Integer.parseInt(value.toString()); break;
			case 3: user_first_name = value.toString(); break;
			case 4: user_last_name = value.toString(); break;
			case 5: user_maiden_name = value.toString(); break;
			case 6: user_company = value.toString(); break;
			case 7: user_country_id = Integer.parseInt(value.toString()); break;
			case 8: user_state_id = Integer.parseInt(value.toString()); break;
			case 9: user_postcode = value.toString(); break;
			case 10: user_city = value.toString(); break;
			case 11: user_address = value.toString(); break;
			case 12: user_email = value.toString(); break;
			case 13: user_phon = value.toString(); break;
			case 14: user_phone2 = value.toString(); break;
			case 15: user_ss_status = Integer.parseInt(value.toString()); break;
			case 16: site_country_id = Integer.parseInt(value.toString()); break;
			case 17: user_junior_status = Integer.parseInt(value.toString()); break;
			case 18: user_birth_date = Long.parseLong(value.toString()); break;
			case 19: user_has_shop = Integer.parseInt(value.toString()); break;
			case 20: user_company_icon = Integer.parseInt(value.toString()); break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
	    // Registered under the type name UserDataStruct rather than the class name, so incoming
	    // elements of that type are built as UserData.
	    envelope.addMapping("https://webapi.allegro.pl/service.php", "UserDataStruct", this.getClass());
	}
	
	public String toString()
	{
	    // Each label starts with a newline, so the result begins with a line break. A field that
	    // was never set prints as null, for example "\nUser login: null".
	    StringBuffer sb = new StringBuffer();
	    sb.append("\nUser login: "); sb.append(user_login);
	    sb.append("\nUser name: "); sb.append(user_first_name);
	    sb.append("\nLast name: "); sb.append(user_last_name);
	    sb.append("\nAdress: "); sb.append(user_address);
	    sb.append("\nCity: "); sb.append(user_city);
	    sb.append("\nPhone: "); sb.append(user_phon);
	    sb.append("\nEmail: "); sb.append(user_email);
	    sb.append("\nRating: "); sb.append(user_rating);

	    return sb.toString();
	}
}
