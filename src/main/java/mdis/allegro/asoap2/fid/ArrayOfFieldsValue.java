/*
 * Lists FieldsValue entries. It only registers the ArrayOfFieldsValue mapping and the element
 * type, and it does not implement KvmSerializable.
 */
package mdis.allegro.asoap2.fid;

import java.util.Vector;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import mdis.allegro.asoap2.BaseObject;

public class ArrayOfFieldsValue extends Vector<FieldsValue> {

	public ArrayOfFieldsValue() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfFieldsValue", this.getClass());
		new FieldsValue().register(envelope);
	}
}
