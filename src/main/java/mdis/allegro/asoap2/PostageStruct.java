/*
 * Holds one postage option that is filled through setProperty while a SOAP response is parsed: two
 * amounts, a pack size, an id, a free-shipping flag and a nested fulfillment-time struct. register
 * maps this type name under the service namespace and then registers FulfillmentTimeStruct, so the
 * nested element can be built as that class. The envelope uses getPropertyInfo to match each wire
 * element name to an index from 0 to 5, then passes the parsed value to setProperty under the same
 * index. Both switches must therefore keep the same index-to-field order.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PostageStruct extends BaseObject{
	public Float postage_amount;
	public Float postage_amount_add;
	public Integer postage_pack_size;
	public Integer postage_id;
	public Integer postage_free_shipping; 
	public FulfillmentTimeStruct postage_fulfillment_time;
	
	public PostageStruct()
	{
	}

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("PostageStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Six is the number of indexes, 0 to 5, that getPropertyInfo and setProperty handle; the
		// envelope only asks about indexes below this count.
		return 6;
	}

	public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "PostageStruct", this.getClass());
        (new FulfillmentTimeStruct()).register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			info.type = PropertyInfo.FLOAT_CLASS;
			info.name = "postageAmount";
			break;
		case 1:
			info.type = PropertyInfo.FLOAT_CLASS;
			info.name = "postageAmountAdd";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "postagePackSize";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "postageId";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "postageFreeShipping";
			break;
		case 5:
			// Calling getClass on a fresh instance gives FulfillmentTimeStruct.class, which is the
			// class that the mapping in register lets the envelope build.
			info.type = (new FulfillmentTimeStruct()).getClass();
			info.name = "postageFulfillmentTime";
			break;		
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// These are direct casts, so each value must already be the declared wrapper type or a
			// ClassCastException is thrown; a null value is stored as null.
			postage_amount = (Float) value;
			break;
		case 1:
			postage_amount_add = (Float) value;
			break;
		case 2:
			postage_pack_size = (Integer) value;
			break;
		case 3:
			postage_id = (Integer) value;
			break;
		case 4:
			postage_free_shipping = (Integer) value;
			break;
		case 5:
			postage_fulfillment_time = (FulfillmentTimeStruct) value;
			break;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		return buf.toString();
	}
}
