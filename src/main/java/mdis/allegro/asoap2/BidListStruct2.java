package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * One bidder row: a positional string array (bid id, user id, login, points, state, quantity,
 * price, offer time, offer state, cancel time, cancel reason, cancel state).
 */
public class BidListStruct2 implements KvmSerializable {

	public ArrayOfString items;

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(BaseObject.NAMESPACE, "BidListStruct2", this.getClass());
		new ArrayOfString().register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable prot, PropertyInfo property) {
		property.name = "bidsArray";
		property.type = ArrayOfString.class;
	}

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
		items = (ArrayOfString) value;
	}
}
