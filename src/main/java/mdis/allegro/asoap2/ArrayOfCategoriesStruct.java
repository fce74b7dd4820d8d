/*
 * Stores CategoriesStruct entries for ksoap2 under the ArrayOfCategoriesStruct type name. register
 * adds this class's mapping and then the element's mapping, and setProperty grows the vector by
 * one element per call.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfCategoriesStruct extends Vector<CategoriesStruct> implements KvmSerializable {

	public ArrayOfCategoriesStruct() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfCategoriesStruct", this.getClass());
		new CategoriesStruct().register(envelope);
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		property_info.name = "item";
		property_info.type = CategoriesStruct.class;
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
		// Appends rather than sets: two calls with the same index give two entries. A non-null
		// value that is not a CategoriesStruct throws ClassCastException.
		this.addElement((CategoriesStruct) property);
	}
}
