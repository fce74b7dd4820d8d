/*
 * Holds a list of CatInfoType entries that ksoap2 fills from a SOAP array. register maps the
 * array's element name to this class and then registers CatInfoType, so the envelope can build
 * both the container and its entries. The single property, index 0, is the list itself:
 * getProperty returns this for any index. setProperty takes a whole vector at index 0 and appends
 * every element of it.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfCats extends Vector<CatInfoType> implements KvmSerializable {

	public ArrayOfCats() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfCats", cls);
		/* vvv tutaj to sie troche komplikuje, bo ArrayOfCats obejmuje liste obiektow typu CatInfoType... */
		new CatInfoType().register(envelope);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		switch(propertyIndex) {
		case 0: /* itemCats */
			property_info.name = "itemCats";
			property_info.type = new CatInfoType().getClass();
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
			Vector<CatInfoType> tmp_vector = (Vector<CatInfoType>) property;
			// Appends rather than replaces, so repeated calls accumulate entries; an empty vector
			// adds nothing.
			for(Integer i = 0; i<tmp_vector.size(); i++) {
				this.addElement(tmp_vector.elementAt(i));
			}
			break;
		}
	}
	
	/**
	 * Joins each entry's text with no separator, and an empty list gives an empty string.
	 */
	public synchronized String toString() {
		StringBuffer sb = new StringBuffer();
		for(Integer i=0; i<this.size(); i++) {
			sb.append(this.elementAt(i).toString());
		}
		return sb.toString();
	}	
	
}
