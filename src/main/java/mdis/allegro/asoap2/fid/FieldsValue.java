/*
 * Models one form-field value for SOAP transfer: the field id plus one slot for each value kind
 * (text, integer, float, image bytes, date-time, date) and three min/max range structs.
 * getProperty and getPropertyInfo share one index order, 0 through 9, bounded by getPropertyCount,
 * so index N pairs a field with the wire name and type set for N. register installs the class
 * mappings this struct and its nested structs need before an envelope reads or writes them.
 */
package mdis.allegro.asoap2.fid;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.apicalls.SessionConnection2;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FieldsValue
extends BaseObject
{

    /**
     * Every slot starts at an empty or zero value rather than null, so getProperty returns null
     * only if a caller assigns one.
     */
    public Integer fid = 0;
    public String fvalue_string = "";
    public Integer fvalue_int = 0;
    public Float fvalue_float = 0.0f;
    public byte [] fvalue_image = new byte[0];
    /**
     * Held in value_datetime but sent under the name fvalueDatetime at index 5; wire names come
     * from getPropertyInfo, not from the field names.
     */
    public Float value_datetime = 0.0f;
    public String fvalue_date = "";
    public RangeIntValueStruct fvalue_range_int = new RangeIntValueStruct();
    public RangeFloatValueStruct fvalue_range_float = new RangeFloatValueStruct();
    public RangeDateValueStruct fvalue_range_date = new RangeDateValueStruct();
    
    public FieldsValue(){
		super();
	}

	public Object getProperty(int index) {
		switch(index){
			case 0:
				return fid;
			case 1:
				return fvalue_string;
			case 2:
				return fvalue_int;
			case 3:
				return fvalue_float;
			case 4:
				return fvalue_image;
			case 5:
				return value_datetime;
			case 6:
				return fvalue_date;
			case 7:
				return fvalue_range_int;
			case 8:
				return fvalue_range_float;
			case 9:
				return fvalue_range_date;
		}
		// Any index outside 0 to 9 yields Integer 0 rather than an error.
		return 0;
	}

	public int getPropertyCount() {
		return 10;
	}

	public void register(SoapSerializationEnvelope soapSerializationEnvelope) {
		// Also registers the three nested range structs and the base64 marshal, because index 4 is
		// a byte array and indexes 7 to 9 are those structs, so the envelope can map every slot.
		soapSerializationEnvelope.addMapping(SessionConnection2.NAMESPACE, "FieldsValue", this.getClass());
		new RangeIntValueStruct().register(soapSerializationEnvelope);
		new RangeFloatValueStruct().register(soapSerializationEnvelope);
		new RangeDateValueStruct().register(soapSerializationEnvelope);
        new MarshalBase64().register(soapSerializationEnvelope);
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
            propertyInfo.name = "fid";
            break;

        case 1:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "fvalueString";
            break;

        case 2:
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "fvalueInt";
            break;

        case 3:
            propertyInfo.type = PropertyInfo.FLOAT_CLASS;
            propertyInfo.name = "fvalueFloat";
            break;

        case 4:
            // The byte array class is the type MarshalBase64 handles, so the image is carried as
            // base64 text.
            propertyInfo.type = (new byte[0]).getClass();
            propertyInfo.name = "fvalueImage";
            break;

        case 5:
            propertyInfo.type = PropertyInfo.FLOAT_CLASS;
            propertyInfo.name = "fvalueDatetime";
            break;

        case 6:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "fvalueDate";
            break;

        case 7:
            propertyInfo.type = (new RangeIntValueStruct()).getClass();
            propertyInfo.name = "fvalueRangeInt";
            break;

        case 8:
            propertyInfo.type = (new RangeFloatValueStruct()).getClass();
            propertyInfo.name = "fvalueRangeFloat";
            break;

        case 9:
            propertyInfo.type = (new RangeDateValueStruct()).getClass();
            propertyInfo.name = "fvalueRangeDate";
            break;
        }
	}

	public void setProperty(int index, Object value) {
		throw new RuntimeException("FieldsValue.setProperty is not implemented yet");
	}
	
	public String toString(){
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
}
