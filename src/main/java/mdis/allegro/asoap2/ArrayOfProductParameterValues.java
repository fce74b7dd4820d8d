/*
 * Holds the string values of a product parameter as read from a SOAP array. register maps only
 * this type, since its elements are plain strings. Index 0 is the whole list. setProperty expects
 * a Vector of strings at that index and appends each of them, and any other index is ignored.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfProductParameterValues extends Vector<String> implements KvmSerializable {

	public ArrayOfProductParameterValues() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfProductParameterValues", cls);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		switch(propertyIndex) {
		case 0: /** productParameterValues */
			property_info.name = "productParameterValues";
			property_info.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	@Override
	public Object getProperty(int arg0) {
		// Returns the list itself whatever the index.
		return this;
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
			Vector<String> tmp_vector = (Vector<String>) property;
			for(Integer i = 0; i<tmp_vector.size(); i++) {
				this.addElement(tmp_vector.elementAt(i));
			}
			break;
		}
	}
	
	public synchronized String toString() {
		StringBuffer sb = new StringBuffer();
		// Joins values with no separator, so for values a and b the result is ab.
		for(Integer i=0; i<this.size(); i++) {
			sb.append(elementAt(i));
		}
		return sb.toString();
	}	
	
}
