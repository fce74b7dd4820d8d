/*
 * Top-level wrapper for doGetBidItem2Response, holding a single property, the bid list. register
 * maps this element and also registers ArrayOfBidliststruct2 so the nested array can be decoded.
 * getProperty returns the list for any index.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DoGetBidItem2Response implements KvmSerializable {
	/**
	 * Starts as an empty list, so getProperty returns a non-null list before setProperty replaces
	 * it with the decoded one.
	 */
	ArrayOfBidliststruct2 myBidList2 = new ArrayOfBidliststruct2();

	@Override
	public Object getProperty(int index) {
		return myBidList2;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","doGetBidItem2Response",getClass()); 
		new ArrayOfBidliststruct2().register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.name = "biditemList";
				info.type = new ArrayOfBidliststruct2().getClass();
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// The index is ignored because getPropertyCount is 1; value must be an
		// ArrayOfBidliststruct2.
		myBidList2 = (ArrayOfBidliststruct2) value;
	}
	
	@Override
	public String toString() {
		return "";
	}
}
