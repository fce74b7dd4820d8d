/*
 * Gives ksoap2 a class to build for the InvoiceDataStruct element, while declaring zero properties
 * and ignoring any value passed to setProperty.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Maps the InvoiceDataStruct element of DoGetMyDataResponse. No field of it is read.
 */
public class InvoiceData extends BaseObject {

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		// With a count of zero, the empty getPropertyInfo and setProperty below have no index they
		// need to handle.
		return 0;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public void register(SoapSerializationEnvelope envelope) {
		// The namespace is written out here rather than taken from BaseObject.NAMESPACE, so
		// changing that constant does not change this mapping.
		envelope.addMapping("https://webapi.allegro.pl/service.php", "InvoiceDataStruct", getClass());
	}
}
