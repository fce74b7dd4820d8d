/*
 * Maps one item's post-buy record to and from ksoap2 by index: 0 is the Long wire field itemId and
 * 1 is the nested list wire field usersPostBuyData. getPropertyInfo, getProperty and setProperty
 * must keep this index order, and getPropertyCount must match the number of cases. The nested list
 * follows the array pattern: its single item property appends one user record per call.
 */
package mdis.allegro.asoap2.postdata;

import java.util.Hashtable;
import java.util.Vector;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The post-buy data of one item: its id and the data of each user on the other side of the sale.
 */
public class ItemPostBuyDataStruct extends BaseObject {

	public Long item_id;
	public ArrayOfUserPostBuyData users_post_buy_data;

	/**
	 * The users of one item, one UserPostBuyDataStruct per item element.
	 */
	public static class ArrayOfUserPostBuyData extends Vector<UserPostBuyDataStruct> implements org.ksoap2.serialization.KvmSerializable {
		public void register(SoapSerializationEnvelope envelope) {
			envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfUserPostBuyDataStruct", this.getClass());
			new UserPostBuyDataStruct().register(envelope);
		}

		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
			info.name = "item";
			info.type = UserPostBuyDataStruct.class;
		}

		public Object getProperty(int index) {
			return this;
		}

		public int getPropertyCount() {
			return 1;
		}

		public void setProperty(int index, Object value) {
			this.addElement((UserPostBuyDataStruct) value);
		}
	}

	@Override
	public Object getProperty(int index) {
		switch (index)
		{
		case 0:
			return item_id;
		case 1:
			return users_post_buy_data;
		}
		// Any index other than 0 or 1 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope) {
		// Registers this struct, then the nested list, which in turn registers
		// UserPostBuyDataStruct.
		envelope.addMapping("https://webapi.allegro.pl/service.php", "ItemPostBuyDataStruct", this.getClass());
		new ArrayOfUserPostBuyData().register(envelope);
	}	

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "itemId";
			break;
		case 1:
			info.type = ArrayOfUserPostBuyData.class;
			info.name = "usersPostBuyData";
			break;
		}
	}

	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			// A value that is not a Long throws ClassCastException; unknown indices are ignored.
			item_id = (Long) value;
			break;
		case 1:
			users_post_buy_data = (ArrayOfUserPostBuyData) value;
			break;
		}
	}
}
