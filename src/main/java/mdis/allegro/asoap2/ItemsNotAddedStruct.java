/*
 * Receives one item-error entry from a SOAP response. getPropertyInfo names itemId, itemErrorCode
 * and itemErrorDescription at indices 0 to 2, setProperty casts the values and stores them in the
 * public fields, and toString joins them into one line.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemsNotAddedStruct extends BaseObject {

	public Long mItemId;
	/**
	 * Both strings start empty, so toString prints an empty segment rather than the text null when
	 * an element is missing.
	 */
	public String mItemErrorCode = "";
	public String mItemErrorDescription = "";
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemsNotAddedStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int protIndex, Hashtable prot, PropertyInfo property) {
		switch(protIndex){
		case 0:
			property.type = PropertyInfo.LONG_CLASS;
			property.name = "itemId";
			break;
		case 1:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "itemErrorCode";
			break;
		case 2:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "itemErrorDescription";
			break;
		default:
			break;
		}
	}
		
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
    	case 0:
    		mItemId = (Long) value;
    		break;
    	case 1:
    		mItemErrorCode = (String) value;
    		break;
    	case 2:
    		mItemErrorDescription = (String) value;
    		break;
		default:
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "ItemsNotAddedStruct", this.getClass());
	}	
	
	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		
		// Produces, for example, 123, E01, text; mItemId has no default, so it must be set before
		// this runs or toString throws NullPointerException.
		sBuffer.append(mItemId.toString()).append(", ").append(mItemErrorCode).append(", ").append(mItemErrorDescription);
		return sBuffer.toString();
	}
}
