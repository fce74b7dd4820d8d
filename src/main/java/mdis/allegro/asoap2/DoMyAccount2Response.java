/*
 * Response wrapper for doMyAccount2Response with one property, the account list. register maps
 * this element and ArrayOfMyAccountStruct2 so the nested list decodes. setProperty stores the list
 * in the public myAccount field for callers.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DoMyAccount2Response implements KvmSerializable {
	public ArrayOfMyAccountStruct2 myAccount;

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 1;

	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doMyAccount2Response", getClass());
		new ArrayOfMyAccountStruct2().register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.name = "myaccountList";
				info.type = new ArrayOfMyAccountStruct2().getClass();
				break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		// The index is ignored since only index 0 exists; value must be an
		// ArrayOfMyAccountStruct2, and myAccount stays null until this runs.
		myAccount = (ArrayOfMyAccountStruct2) value;
	}

	@Override
	public String toString() {

		return "";
	}
}
