/*
 * Acts as the top-level wrapper for the post-buy data response. register maps this element and the
 * nested array type, getPropertyInfo declares the single itemsPostBuyData slot, and setProperty
 * stores the parsed array in items_post_buy_data.
 */
package mdis.allegro.asoap2.postdata;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetPostBuyDataResponse implements KvmSerializable {

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetPostBuyDataResponse", this.getClass());
		new ArrayOfItemsPostBuyData().register(envelope);
	}	

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.name = "itemsPostBuyData";
			info.type = new ArrayOfItemsPostBuyData().getClass();
			break;
		default:
			break;
		}
	}

	/**
	 * Only index 0 is stored, and the value must be an ArrayOfItemsPostBuyData or the cast throws
	 * ClassCastException; other indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			this.items_post_buy_data = (ArrayOfItemsPostBuyData)value;
			break;
		default:
			break;
		}				

	}

	public ArrayOfItemsPostBuyData items_post_buy_data;

	@Override
	public String toString() {
		return "";
	}

}
