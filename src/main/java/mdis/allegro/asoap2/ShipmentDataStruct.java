/*
 * Holds one shipment option: an id, a name, a type and a nested time range. register maps this
 * type and also registers ShipmentTimeStruct, so the nested shipmentTime element is built as that
 * class. getPropertyInfo and setProperty share indexes 0 to 3, with the nested range at index 3.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class ShipmentDataStruct extends BaseObject {

	public Integer shipment_id;
	public String shipment_name;
	public Integer shipment_type;
	private ShipmentTimeStruct shipment_time;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("PostageStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"ShipmentDataStruct", this.getClass());
		// Without this mapping the shipmentTime element would not be built as a
		// ShipmentTimeStruct, and the cast in setProperty for index 3 would throw
		// ClassCastException.
		ShipmentTimeStruct shipmentTime = new ShipmentTimeStruct();
		shipmentTime.register(envelope);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "shipmentId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "shipmentName";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "shipmentType";
			break;
		case 3:
			// A throwaway instance supplies the Class object that tells ksoap2 the nested
			// element's type.
			info.type = new ShipmentTimeStruct().getClass();
			info.name = "shipmentTime";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.shipment_id = (Integer)value;
			break;
		case 1:
			this.shipment_name = (String)value;
			break;
		case 2:
			this.shipment_type = (Integer)value;
			break;
		case 3:
			this.shipment_time = (ShipmentTimeStruct)value;
			break;
		default:
			break;
		}
	}
	public String toString()
	{
	    // Returns the name, which is null until shipmentName has been parsed.
	    return shipment_name;
	}

}
