/*
 * Collects SellFormType entries from a SOAP array through ksoap2. register maps the array's
 * element name and then the entry type, so both can be built during parsing. getPropertyInfo
 * reports every index as an entry named item. setProperty appends each incoming value, so entries
 * keep their arrival order.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfSellForms extends Vector<SellFormType> implements KvmSerializable {

	public ArrayOfSellForms() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfSellformtype", cls);
		/* vvv tutaj to sie troche komplikuje, bo ArrayOfSellForms obejmuje liste obiektow innego typu*/
		new SellFormType().register(envelope);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
			property_info.name = "item";
			property_info.type = new SellFormType().getClass();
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

	@Override
	public void setProperty(int property_index, Object property) {
		// Casts without a check; a value of another type throws ClassCastException.
		this.addElement((SellFormType)property);
	}
	
	public synchronized String toString() {
		StringBuffer sb = new StringBuffer("SellFormType list:\n");
		for(Integer i=0; i<this.size(); i++) {
			sb.append((this.elementAt(i)).toString());
		}
		return sb.toString();
	}	
	
}
