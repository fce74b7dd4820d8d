/*
 * Holds an integer minimum and maximum for SOAP transfer; getProperty and getPropertyInfo agree on
 * index 0 for the minimum and 1 for the maximum, and register maps the class under the service
 * namespace as RangeIntValueStruct.
 */
package mdis.allegro.asoap2.fid;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.apicalls.SessionConnection2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RangeIntValueStruct
    extends BaseObject
{

    /**
     * Both bounds default to 0, so getProperty returns 0 for an unset bound, and null only if one
     * is assigned.
     */
    public Integer fvalue_range_int_min = 0;
    public Integer fvalue_range_int_max = 0;

    public RangeIntValueStruct() {
        super();
    }

	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope soapSerializationEnvelope) {
		// FieldsValue.register calls this for its index 7 slot.
		soapSerializationEnvelope.addMapping(SessionConnection2.NAMESPACE, "RangeIntValueStruct", this.getClass());
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo property) {
		PropertyInfo propertyInfo;
		propertyInfo = property;
		switch(index)
        {
        case 0:
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            // Sent as fvalueRangeIntMin, the camel-case wire name, not the Java field name.
            propertyInfo.name = "fvalueRangeIntMin";
            break;

        case 1:
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "fvalueRangeIntMax";
            break;
        }		
	}

	public Object getProperty(int index) {
		switch(index){
			case 0:
				return fvalue_range_int_min;
			case 1:
				return fvalue_range_int_max;
		}
		return 0;
	}

	public void setProperty(int index, Object value) {
		throw new RuntimeException("RangeIntValueStruct.setProperty is not implemented yet");
	}
	
	public String toString(){
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
}
