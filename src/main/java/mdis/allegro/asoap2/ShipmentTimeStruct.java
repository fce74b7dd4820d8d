/*
 * Holds a shipment time range as two integers, shipmentTimeFrom at index 0 and shipmentTimeTo at
 * index 1. ksoap2 reads the values through getProperty and fills them through setProperty, using
 * the names from getPropertyInfo. setOption and setValue offer a second way to set the same two
 * fields.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class ShipmentTimeStruct extends BaseObject {
	
	private Integer mShipmentTimeFrom;
	private Integer mShipmentTimeTo;
	
	/**
	 * Both bounds start at 0, so getProperty returns a number for a new instance unless null is
	 * stored later.
	 */
	public ShipmentTimeStruct()
	{
		mShipmentTimeFrom = 0;
		mShipmentTimeTo = 0;
	}
	
	/**
	 * Sets the from bound, the value at index 0.
	 */
	public void setOption(Integer option)
	{
		mShipmentTimeFrom = option;
	}
	
	/**
	 * Sets the to bound, the value at index 1.
	 */
	public void setValue(Integer value)
	{
		mShipmentTimeTo = value;
	}
	
	@Override
	public Object getProperty(int id) {
		Object result = null;
		
		switch(id)
		{
		case 0:
			result = mShipmentTimeFrom;
			break;
		case 1:
			result = mShipmentTimeTo;
			break;
		default:
			// Any index other than 0 or 1 throws instead of returning null.
			throw new RuntimeException("ShipmentTimeStruct: false property ID");
		}
		
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int propertyID, Hashtable hashTable, PropertyInfo info) {
		switch(propertyID)
		{
		case 0:
			info.name = "shipmentTimeFrom";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "shipmentTimeTo";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		}
	}

	@Override
	public void setProperty(int propertyID, Object value) {
		// An unknown index is ignored here, whereas getProperty throws for one.
		switch(propertyID)
		{
		case 0:
			mShipmentTimeFrom = (Integer)value;
			break;
		case 1:
			mShipmentTimeTo = (Integer)value;
			break;
		}	
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"ShipmentTimeStruct", this.getClass());
	}
	
	public String toString()
	{
		return "OK";
	}

}
