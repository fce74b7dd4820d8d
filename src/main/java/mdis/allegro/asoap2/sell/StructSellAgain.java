/*
 * Holds one re-listed item result: the item id, an info text and a local id. getPropertyInfo and
 * setProperty share indexes 0 to 2, which getPropertyCount bounds, and register maps the element
 * name to this class.
 */
package mdis.allegro.asoap2.sell;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class StructSellAgain extends BaseObject {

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
			info.name = "sellItemInfo";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellItemLocalId";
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
			this.sell_item_info = (String)value;
			break;
		case 2:
			this.sell_item_local_id = (Integer)value;
			break;
		default:
			break;
		}		
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "StructSellAgain", this.getClass());
	}	

	public Long sell_item_id;
	/**
	 * Starts as an empty string rather than null, so toString prints nothing for it if the parser
	 * never sets it, unless setProperty stores null.
	 */
	public String sell_item_info = "";
	public Integer sell_item_local_id;

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(sell_item_id.toString());
		buffer.append(",");
		buffer.append(sell_item_info);
		buffer.append(",");
		return buffer.toString();
	}
}
