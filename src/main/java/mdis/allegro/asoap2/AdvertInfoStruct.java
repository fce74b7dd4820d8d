/*
 * Maps a two-field SOAP struct, an integer flag and a string id, between a ksoap2 envelope and
 * public fields. register binds the element name to this class so the envelope creates instances
 * while parsing. ksoap2 matches each incoming element name against the names given by
 * getPropertyInfo and hands the value to setProperty under the same index.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AdvertInfoStruct extends BaseObject {
	public Integer item_is_advert = 0;
	public String item_advert_id = "";
	
	@Override
	public Object getProperty(int propertyIndex) {
		 throw new RuntimeException("AdvertInfoStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(NAMESPACE, "AdvertInfoStruct", cls);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		// Indexes 0 and 1 must line up with the cases in setProperty; any other index leaves
		// property_info untouched.
		switch(propertyIndex)	{
		case 0:
			property_info.type = PropertyInfo.INTEGER_CLASS;
			property_info.name = "itemIsAdvert";
			break;
		case 1:
			property_info.type = PropertyInfo.STRING_CLASS;
			property_info.name = "itemAdvertId";
			break;
		}
	}

	@Override
	public void setProperty(int property_index, Object property) {
		switch(property_index) {
		case 0:
			// Casts directly, so a value of any other type throws ClassCastException.
			item_is_advert = (Integer) property;
			break;
		case 1:
			item_advert_id = (String) property;
			break;
		}
	}
	
		
	public String toString() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

	
}
