/*
 * Holds ItemsNotAddedStruct entries for ksoap2 under the ArrayOfItemsNotAddedStruct name. register
 * maps this class and then the element type, and setProperty appends each element, so the list
 * keeps arrival order.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfItemsNotAddedStruct extends Vector<ItemsNotAddedStruct> implements KvmSerializable {

	public ArrayOfItemsNotAddedStruct() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfItemsNotAddedStruct", this.getClass());
		new ItemsNotAddedStruct().register(envelope);
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		property_info.name = "item";
		property_info.type = ItemsNotAddedStruct.class;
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
		// Each call adds one entry whatever the index. A null is kept as a null entry, and any
		// other type throws ClassCastException.
		this.addElement((ItemsNotAddedStruct) property);
	}
}
