/*
 * Carries a name/value string pair for an item variant attribute over SOAP. Unlike the range
 * structs it can also be filled: setProperty writes index 0 to name and 1 to value, in the same
 * order getProperty and getPropertyInfo use.
 */
package mdis.allegro.asoap2.item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.apicalls.SessionConnection2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemVariantAttributeStruct
    extends BaseObject
{
    public String name = "";
    public String value = "";

    public ItemVariantAttributeStruct() {
        super();
    }

	public Object getProperty(int index) {
		switch(index){
			case 0:
				return name;
			case 1:
				return value;
		}
		// Indexes other than 0 and 1 return Integer 0.
		return 0;
	}

	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope soapSerializationEnvelope) {
		soapSerializationEnvelope.addMapping(SessionConnection2.NAMESPACE, "ItemVariantAttributeStruct", this.getClass());
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo property) {
		PropertyInfo propertyInfo;
		propertyInfo = property;
		switch(index)
        {
        case 0:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "name";
            break;

        case 1:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "value";
            break;
        }		
	}

	/**
	 * Casts the incoming value to String, so a non-String value throws ClassCastException; null is
	 * stored as is, and indexes beyond 1 change nothing.
	 */
	public void setProperty(int index, Object newValue) {
		switch(index)
        {
        case 0:
            name = (String)newValue;
            break;

        case 1:
            value = (String)newValue;
            break;
		}
	}
	
	public String toString(){
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
}
