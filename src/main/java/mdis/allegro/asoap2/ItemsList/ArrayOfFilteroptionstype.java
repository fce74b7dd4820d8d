/*
 * Lists FilterOptionsType values. It only registers the ArrayOfFilteroptionstype mapping and the
 * element type, and unlike most lists here it does not implement KvmSerializable.
 */
package mdis.allegro.asoap2.ItemsList;

import java.util.Vector;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import mdis.allegro.asoap2.BaseObject;

public class ArrayOfFilteroptionstype extends Vector<FilterOptionsType> {

	public ArrayOfFilteroptionstype() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfFilteroptionstype", this.getClass());
		new FilterOptionsType().register(envelope);
	}
}
