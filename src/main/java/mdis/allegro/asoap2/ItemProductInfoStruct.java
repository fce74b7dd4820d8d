/*
 * Receives a product reference, an id and a hash, from a SOAP response and prints it as one line;
 * getPropertyInfo and setProperty share index 0 for productId and index 1 for productHash.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemProductInfoStruct extends BaseObject {

	private String product_hash;
	private Long product_id;
	
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemProductInfoStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int protIndex, Hashtable prot, PropertyInfo property) {
		switch(protIndex){
		case 0:
			property.name = "productId";
			property.type = PropertyInfo.LONG_CLASS;
			break;
		case 1:
			property.name = "productHash";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// Parsing the text form accepts a Long or any object whose toString gives digits; a
			// null value throws NullPointerException, and non-numeric text throws
			// NumberFormatException.
			product_id = Long.parseLong(value.toString());
			break;
		case 1:
			product_hash = value.toString();
			break;
		default:
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "ItemProductInfoStruct", this.getClass());
	}

	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		
		// Prints id, comma, hash and a line break, e.g. 42,abc; product_id must be set first,
		// since a null id throws NullPointerException.
		sBuffer.append(product_id.toString()).append(",").append(product_hash).append("\n");
		
		return sBuffer.toString();
	}
}
