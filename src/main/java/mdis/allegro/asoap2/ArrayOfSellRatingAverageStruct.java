/*
 * Holds SellRatingAverageStruct entries for a SOAP array handled by ksoap2. register maps this
 * array type and then the entry type, so the container and each entry can be created while
 * parsing. There is one property, and getProperty returns the list itself for any index.
 * setProperty accepts a whole Vector at index 0 and appends its elements; values given at other
 * indexes are dropped.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfSellRatingAverageStruct extends Vector<SellRatingAverageStruct> implements KvmSerializable {

	public ArrayOfSellRatingAverageStruct() {
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfSellRatingAverageStruct", cls);
		/* vvv tutaj to sie troche komplikuje, bo obejmuje liste obiektow innego typu*/
		new SellRatingAverageStruct().register(envelope);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		switch(propertyIndex) {
		case 0: /** ArrayOfSellRatingAverageStruct */
			property_info.name = "ArrayOfSellRatingAverageStruct";
			property_info.type = new ArrayOfSellRatingAverageStruct().getClass();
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
			Vector<SellRatingAverageStruct> tmp_vector = (Vector<SellRatingAverageStruct>) property;
			// Appends after what is already held, so a list with 1 entry given a vector of 4 ends
			// with 5; an empty vector changes nothing.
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
