/*
 * Collects FavouritesSellers entries from a SOAP array through ksoap2. register maps the array's
 * element name and then the entry type, so both can be built during parsing. getPropertyInfo
 * describes every index as an entry named item, whatever the index. setProperty appends each value
 * it receives, so entries keep the order in which they arrive.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFavouritesSellers extends Vector<FavouritesSellers> implements KvmSerializable {

	public ArrayOfFavouritesSellers() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfFavouritessellersstruct", cls);
		/* vvv tutaj to sie troche komplikuje, bo obejmuje liste obiektow innego typu*/
		new FavouritesSellers().register(envelope);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
			property_info.name = "item";
			property_info.type = new FavouritesSellers().getClass();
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
		this.addElement((FavouritesSellers)property);
	}
	
	public synchronized String toString() {
		StringBuffer sb = new StringBuffer("Favourites Sellers List:\n");
		for(Integer i=0; i<this.size(); i++) {
			sb.append((this.elementAt(i)).toString());
		}
		return sb.toString();
	}	
	
}
