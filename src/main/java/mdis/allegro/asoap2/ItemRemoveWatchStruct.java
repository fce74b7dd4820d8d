/*
 * Receives the outcome of one watch-removal entry from a SOAP response. getPropertyInfo declares
 * itemId as Long at index 0 and result as Integer at index 1, and setProperty casts and stores
 * each value into the public field with the same index, where callers read it.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemRemoveWatchStruct extends BaseObject{

    public Long item_id;
    public Integer result;	

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemRemoveWatchStruct is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "ItemRemoveWatchStruct", this.getClass());
	}	

	@Override
	public void getPropertyInfo(int index, Hashtable prot, PropertyInfo property) {
		switch (index) {
		case 0:
			property.type = PropertyInfo.LONG_CLASS;
			property.name = "itemId";
			break;
		case 1:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "result";
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value) {
		// A value whose class differs from the declared type throws ClassCastException; indices
		// other than 0 and 1 are ignored.
		switch (index) {
		case 0:
			item_id = (Long) value;
			break;
		case 1:
			result = (Integer) value;
			break;
		default:
			break;
		}		
	}
	
	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();

		return sBuffer.toString();
	}

	
}
