/*
 * Vector of strings with register and property methods shaped like the serializable arrays, though
 * it does not declare KvmSerializable itself. register maps this type under its element name, and
 * setProperty appends each value cast to String, ignoring the index.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfString2 extends Vector<String> {

	private static final long	serialVersionUID	= 4853315190895962588L;

	public ArrayOfString2() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfString2", cls);
	}
	
	
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		switch(propertyIndex) {
		case 0: /** item */
			property_info.name = "item";
			property_info.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	/**
	 * Returns the element at the given index, so an index at or past size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object getProperty(int arg0) {
		return this.get(arg0);
	}

	public int getPropertyCount() {
		return 1;
	}

	public void setProperty(int property_index, Object property) {
		this.addElement((String) property);
	}

	public synchronized String toString() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}	
}
