/*
 * Receives the company extra-data structure of a SOAP response. register maps the
 * CompanyExtraDataStruct element to this class. ksoap2 then fills the five private string fields
 * through setProperty, using the indices described by getPropertyInfo. toString shows only
 * company_nip.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CompanyExtraData extends BaseObject {
	private String company_nip;
	private String company_regon;
	private String company_type;
	private String company_krs;
	private String company_activity_sort;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("InvoiceData.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Set before the switch because all five properties share the string type; an index
		// outside 0 to 4 still gets the type but keeps whatever name info already had.
		info.type = PropertyInfo.STRING_CLASS;

		switch (index) {
		case 0:
			info.name = "companyNip";
			break;
		case 1:
			info.name = "companyRegon";
			break;
		case 2:
			info.name = "companyType";
			break;
		case 3:
			info.name = "companyKrs";
			break;
		case 4:
			info.name = "companyActivitySort";
			break;

		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Any decoded object is accepted and stored as its text form; value must not be null
			// here, since toString is called on it.
			company_nip = value.toString();
			break;
		case 1:
			company_regon = value.toString();
			break;
		case 2:
			company_type = value.toString();
			break;
		case 3:
			company_krs = value.toString();
			break;
		case 4:
			company_activity_sort = value.toString();
			break;
		}

	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","CompanyExtraDataStruct",getClass());
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(company_nip);
		return result.toString();
	}
}
