/*
 * Carries the shipment data reply. register maps the response element to this class and registers
 * ArrayOfShipmentDataStruct. ksoap2 then walks the two indices reported by getPropertyCount,
 * reading names and types from getPropertyInfo and storing decoded values through setProperty.
 * Callers read the list back through getArrayOfShipmentDataStruct.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Two properties: 0 maps the wire name shipmentDataList onto shipment_data_list, and 1 is localVersion.
 * The field names differ from the wire names, so keep both switches in step.
 */
public class doGetShipmentDataResponse extends BaseObject 
{
	public ArrayOfShipmentDataStruct shipment_data_list;
	public Long local_version;
	
	@Override
	public Object getProperty(int index) 
	{
	    return this;
	}

	public int getPropertyCount() 
	{
	    return 2;
	};

	@Override
	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// The array is kept by reference, so it is the same object that
    			// getArrayOfShipmentDataStruct returns.
    			shipment_data_list = (ArrayOfShipmentDataStruct) value;
	    		break;

    		case 1:
    			local_version = (Long) value;	
    			break;	
    	}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
			case 0:
	    		info.name = "shipmentDataList";
	    		info.type = new ArrayOfShipmentDataStruct().getClass();
				break;

			case 1:
	    		info.name = "localVersion";
	    		info.type = PropertyInfo.LONG_CLASS;
				break;
	    }
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetShipmentDataResponse", getClass ());
		// Registering the nested array type here lets one register call on this response cover its
		// whole element tree.
		ArrayOfShipmentDataStruct aostd = new ArrayOfShipmentDataStruct();
		aostd.register(envelope);
	}
	
	public String toString() 
	{
	    StringBuffer sb = new StringBuffer();
	    return sb.toString();
	}

	/**
	 * Returns null until setProperty has run for index 0.
	 */
	public ArrayOfShipmentDataStruct getArrayOfShipmentDataStruct() {
		return shipment_data_list;
	}
}
