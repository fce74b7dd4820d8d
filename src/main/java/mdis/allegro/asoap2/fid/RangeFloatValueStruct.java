/*
 * Holds a float minimum and maximum for SOAP transfer; getProperty and getPropertyInfo agree on
 * index 0 for the minimum and 1 for the maximum, and register maps the class under the service
 * namespace as RangeFloatValueStruct.
 */
package mdis.allegro.asoap2.fid;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.apicalls.SessionConnection2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RangeFloatValueStruct
    extends BaseObject
{

    /**
     * Boxed Float fields start at 0.0f, so a fresh struct reports a zero range rather than null.
     */
    public Float fvalue_range_float_min = 0.0f;
    public Float fvalue_range_float_max = 0.0f;

    public RangeFloatValueStruct() {
        super();
    }

	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope soapSerializationEnvelope) {
		// Called from FieldsValue.register, which needs this mapping for its index 8 slot.
		soapSerializationEnvelope.addMapping(SessionConnection2.NAMESPACE, "RangeFloatValueStruct", this.getClass());
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo property) {
		PropertyInfo propertyInfo;
		propertyInfo = property;
		switch(index)
        {
        case 0:
            propertyInfo.type = PropertyInfo.FLOAT_CLASS;
            propertyInfo.name = "fvalueRangeFloatMin";
            break;

        case 1:
            propertyInfo.type = PropertyInfo.FLOAT_CLASS;
            propertyInfo.name = "fvalueRangeFloatMax";
            break;
        }		
	}

	public Object getProperty(int index) {
		switch(index){
			case 0:
				return fvalue_range_float_min;
			case 1:
				return fvalue_range_float_max;
		}
		// Out-of-range indexes return Integer 0, not a Float.
		return 0;
	}

	public void setProperty(int index, Object value) {
		throw new RuntimeException("RangeFloatValueStruct is not implemented yet");
	}
	
	public String toString(){
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
}
