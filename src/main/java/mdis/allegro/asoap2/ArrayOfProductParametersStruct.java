/*
 * Holds ProductParametersStruct entries for a SOAP array. register maps this array type and the
 * entry type together so ksoap2 can build both while parsing. Its one property, at index 0,
 * carries the element name ArrayOfProductParametersStruct and the entry class as type, and
 * getProperty returns the list itself for any index. setProperty takes a whole Vector at index 0
 * and appends its entries.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfProductParametersStruct extends Vector<ProductParametersStruct> implements KvmSerializable {

	public ArrayOfProductParametersStruct() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfProductParametersStruct", cls);
		/* vvv tutaj to sie troche komplikuje, bo obejmuje liste obiektow innego typu
		 * W tym przypadku listy obiektow typu ProductParametersStruct
		 */
		new ProductParametersStruct().register(envelope);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		switch(propertyIndex) {
		case 0: /** ArrayOfProductParametersStruct */
			property_info.name = "ArrayOfProductParametersStruct";
			property_info.type = new ProductParametersStruct().getClass();
			break;
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex) {
		case 0:
		default:
			return this;
		}
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setProperty(int property_index, Object property) {
		switch(property_index) {
		case 0:
			Vector<ProductParametersStruct> tmp_vector = (Vector<ProductParametersStruct>) property;
			// Copies in order and keeps what is already held, so two calls with 2 and 3 entries
			// leave 5.
			for(Integer i = 0; i<tmp_vector.size(); i++) {
				this.addElement(tmp_vector.elementAt(i));
			}
			break;
		}
	}
	
	public synchronized String toString() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}	
	
}
