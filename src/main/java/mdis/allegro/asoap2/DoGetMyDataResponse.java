/*
 * Top-level response for doGetMyDataResponse, made of four nested structures: user data, invoice
 * data, company extra data and second address. register maps this element and then each nested
 * class, so ksoap2 can build the nested objects. getPropertyInfo gives each index its element name
 * and class. setProperty casts each built object into the matching field.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DoGetMyDataResponse extends BaseObject {

	private UserData user_data;
	private InvoiceData data_invoice_data;
	private CompanyExtraData company_extra_data;
	private CompanySecondAddress company_second_address;

	@Override
	public Object getProperty(int index) {
		// Returns the object itself for every index, not one of its fields.
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {

		switch (index) {
			case 0:
				info.name = "userData";
				// The type is a Class object; calling getClass on a fresh instance yields the same
				// as UserData.class.
				info.type = new UserData().getClass();
				break;
			case 1:
				info.name = "invoiceData";
				info.type = new InvoiceData().getClass();
				break;
			case 2:
				info.name = "companyExtraData";
				info.type = new CompanyExtraData().getClass();
				break;
			case 3:
				info.name = "companySecondAddress";
				info.type = new CompanySecondAddress().getClass();
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0:
				user_data = (UserData) value;
				break;
			case 1:
				data_invoice_data = (InvoiceData) value;
				break;
			case 2:
				company_extra_data = (CompanyExtraData) value;
				break;
			case 3:
				company_second_address = (CompanySecondAddress) value;
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","doGetMyDataResponse", getClass());
		// Each nested register call adds that class's mapping to the same envelope; without it,
		// that element would not be decoded into its class and the cast in setProperty would not
		// receive one.
		new UserData().register(envelope);
		new InvoiceData().register(envelope);
		new CompanyExtraData().register(envelope);
		new CompanySecondAddress().register(envelope);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("doGetMyDataResponse: ");
		// user_data must have been set through index 0 before calling, since toString is invoked
		// on it; the other three fields are not printed.
		sb.append(user_data.toString());
		return sb.toString();

	}
}
