/*
 * Maps the CompanyInfoStruct SOAP element to a holder of seven private string fields. register
 * adds the mapping to the envelope. The envelope then uses getPropertyInfo to name and type each
 * index from 0 to 6, and setProperty to store each decoded value as text. toString always returns
 * the empty string.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CompanyInfoStruct extends BaseObject {
	private String company_first_name;
	private String company_last_name;
	private String company_name;
	private String company_address;
	private String company_postcode;
	private String company_city;
	private String company_nip;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("CompanyInfoStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getPropertyInfo and setProperty, indices 0 to 6.
		return 7;
	}
	
	/**
	 * Must run on the envelope before the response is parsed; otherwise ksoap2 has no class bound
	 * to the CompanyInfoStruct element.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","CompanyInfoStruct",getClass()); 
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyFirstName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyLastName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyAddress";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyPostcode";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyCity";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "companyNip";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			// Each case stores value.toString(), so any decoded type is kept as text. The index
			// order here mirrors getPropertyInfo, e.g. index 6 is companyNip in both.
			company_first_name = value.toString();
			break;
		case 1:
			company_last_name = value.toString();
			break;
		case 2:
			company_name = value.toString();
			break;
		case 3:
			company_address= value.toString();
			break;
		case 4:
			company_postcode = value.toString();
			break;
		case 5:
			company_city = value.toString();
			break;
		case 6:
			company_nip = value.toString();
			break;
		}
	}

	@Override
	public String toString() {
		// Nothing is appended, so the result is always the empty string.
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}
}
