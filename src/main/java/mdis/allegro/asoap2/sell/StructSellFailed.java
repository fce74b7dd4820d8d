/*
 * Holds one failed sell entry: an item id plus a fault code and a fault string. Index 0 is read as
 * a long and indexes 1 and 2 as strings, so setProperty and getPropertyInfo must keep the same
 * index order. register maps the element name to this class.
 */
package mdis.allegro.asoap2.sell;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class StructSellFailed extends BaseObject {

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("StructSellAgain.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "sellItemId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFaultCode";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFaultString";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			this.sell_item_id = (Long)value;
			break;
		case 1:
			this.sell_fault_code = (String)value;
			break;
		case 2:
			this.sell_fault_string = (String)value;
			break;
		default:
			break;
		}		
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "StructSellFailed", this.getClass());
	}	

	public Long sell_item_id;
	public String sell_fault_code;
	public String sell_fault_string;

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(sell_item_id.toString());
		buffer.append(",");
		buffer.append(sell_fault_code);
		buffer.append(",");
		buffer.append(sell_fault_string);
		return buffer.toString();
	}
}
