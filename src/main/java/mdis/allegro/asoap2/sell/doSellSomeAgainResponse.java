/*
 * Acts as the top-level wrapper for the sell-again response, with three lists: records re-listed,
 * records that failed, and item ids not found. register maps this element and all three array
 * types so the parser can build each list. getPropertyInfo names each slot with its array class,
 * and setProperty copies each parsed list into a fresh typed array field.
 */
package mdis.allegro.asoap2.sell;

import java.util.Hashtable;
import java.util.Vector;

import mdis.allegro.asoap2.ArrayOfItemsID;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doSellSomeAgainResponse implements KvmSerializable {

	public doSellSomeAgainResponse(){}

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	/**
	 * All three nested array types must be registered here, because this is the only place the
	 * envelope learns their element names.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doSellSomeAgainResponse", this.getClass());
		new ArrayOfStructSellAgain().register(envelope);
		new ArrayOfStructSellFailed().register(envelope);
		new ArrayOfItemsID().register(envelope);
	}	

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.name = "itemsSellAgain";
			info.type = new ArrayOfStructSellAgain().getClass();
			break;
		case 1:
			info.name = "itemsSellFailed";
			info.type = new ArrayOfStructSellFailed().getClass();
			break;
		case 2:
			info.name = "itemsSellNotFound";
			info.type = new ArrayOfItemsID().getClass();
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts any Vector for each slot and copies its elements one by one into a new typed array,
	 * which replaces any earlier one. An empty vector gives an empty array, a null value throws
	 * NullPointerException in the loop, and an element of another type throws ClassCastException
	 * when the loop reads it. For a vector of two StructSellAgain records at index 0,
	 * mArrayOfStructSellAgain ends up holding those two in the same order.
	 */
	@SuppressWarnings("unchecked")
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0: {
			Vector<StructSellAgain> v = (Vector<StructSellAgain>)value;
			mArrayOfStructSellAgain = new ArrayOfStructSellAgain();
			for(StructSellAgain i : v)
			{
				mArrayOfStructSellAgain.add(i);
			}
		}
		break;
		case 1: {
			Vector<StructSellFailed> v = (Vector<StructSellFailed>)value;
			mArrayOfStructSellFailed = new ArrayOfStructSellFailed();
			for(StructSellFailed i : v)
			{
				mArrayOfStructSellFailed.add(i);
			}
		}
		break;
		case 2: {
			Vector<Long> v = (Vector<Long>)value;
			mArrayOfItemsID = new ArrayOfItemsID();
			for(Long i : v)
			{
				mArrayOfItemsID.add(i);
			}
		}
		break;
		default:
			break;
		}		
	}

	public ArrayOfStructSellAgain mArrayOfStructSellAgain;
	public ArrayOfStructSellFailed mArrayOfStructSellFailed;
	public ArrayOfItemsID mArrayOfItemsID;

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		return buffer.toString();
	}

}
