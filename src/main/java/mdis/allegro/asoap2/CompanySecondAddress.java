/*
 * Receives the second-address structure of a SOAP response. register maps
 * CompanySecondAddressStruct to this class. getPropertyInfo tells ksoap2 the name and type of
 * indices 0 to 6: five strings, then two integers. setProperty stores each decoded value in the
 * matching public field, parsing the two integer fields from the value's text.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CompanySecondAddress extends BaseObject {
	public String company_worker_first_name;
	public String company_worker_last_name ;
	public String company_address;
	public String company_postcode;
	public String company_city;
	public Integer company_country_id;
	public Integer company_state_id;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("CompanySecondAddress.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// There is no default case, so for an index outside 0 to 6 info is left as it was.
		switch(index) {
		case 0:
			info.name = "companyWorkerFirstName";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "companyWorkerLastName";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			info.name = "companyAddress";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			info.name = "companyPostcode";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			info.name = "companyCity";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			info.name = "companyCountryId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 6:
			info.name = "companyStateId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			company_worker_first_name = value.toString();
			break;
		case 1:
			company_worker_last_name = value.toString();
			break;
		case 2:
			company_address = value.toString();
			break;
		case 3:
			company_postcode = value.toString();
			break;
		case 4:
			company_city = value.toString();
			break;
		case 5:
			// Parsing the text instead of casting accepts either an Integer or a numeric string,
			// e.g. "616" becomes 616; non-numeric text throws NumberFormatException.
			company_country_id = Integer.parseInt(value.toString());
			break;
		case 6:
			company_state_id = Integer.parseInt(value.toString());
			break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","CompanySecondAddressStruct",getClass()); 
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Shows only the worker's first name; a null name appears as "null".
		sb.append(company_worker_first_name);
		return sb.toString();
	}
}
