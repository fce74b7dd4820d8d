/*
 * Gathers CategoryPathType entries for ksoap2 under the ArrayOfCategorypathtype name. register
 * maps this class and then CategoryPathType, and setProperty appends each element, so entries keep
 * the order in which they arrive.
 */
package mdis.allegro.asoap2.ItemsList.category;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import mdis.allegro.asoap2.BaseObject;

public class ArrayOfCategorypathtype extends Vector<CategoryPathType> implements KvmSerializable {

	public ArrayOfCategorypathtype() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfCategorypathtype", this.getClass());
		new CategoryPathType().register(envelope);
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		property_info.name = "item";
		property_info.type = CategoryPathType.class;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		// One property is declared however many path entries exist; getProperty returns the vector
		// itself for it.
		return 1;
	}

	@Override
	public void setProperty(int property_index, Object property) {
		// The index is ignored. A null becomes a null entry, and a value of any other type throws
		// ClassCastException.
		this.addElement((CategoryPathType) property);
	}
}
