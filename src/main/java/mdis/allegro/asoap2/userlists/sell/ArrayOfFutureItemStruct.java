/*
 * Wraps a SOAP array of FutureItemStruct for ksoap2. The list is its own single property, named
 * item. While parsing, each child element named item matches it, so every setProperty call appends
 * one struct in document order.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import mdis.allegro.asoap2.BaseObject;

public class ArrayOfFutureItemStruct extends Vector<FutureItemStruct> implements KvmSerializable {

	public ArrayOfFutureItemStruct() {
	}

	/**
	 * Maps the array's type name first, then lets FutureItemStruct map itself, so one call
	 * registers both levels.
	 */
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfFutureItemStruct", this.getClass());
		new FutureItemStruct().register(envelope);
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		property_info.name = "item";
		property_info.type = FutureItemStruct.class;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int property_index, Object property) {
		this.addElement((FutureItemStruct) property);
	}
}
