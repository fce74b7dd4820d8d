/*
 * Maps an attribute's name and its list of values between a ksoap2 envelope and public fields.
 * register maps this struct and also ArrayOfString, the type reported for index 1, so nested value
 * lists can be built while parsing. setProperty stores index 0 as text and index 1 as the list.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AttribStruct extends BaseObject {
	public String attrib_name;
	public ArrayOfString attribValues;
	
	@Override
	public Object getProperty(int property_index) {
		throw new RuntimeException("AttribStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(NAMESPACE, "AttribStruct", cls);
		
		new ArrayOfString().register(envelope);
	}
	

	@Override
	public void getPropertyInfo(int property_index, Hashtable arg1, PropertyInfo property_info) {
		switch(property_index) {
		case 0:
			property_info.type = PropertyInfo.STRING_CLASS;
			property_info.name = "attribName";
			break;
		case 1:
			property_info.type = new ArrayOfString().getClass();
			property_info.name = "attribValues";
			break;
		}
	}


	@Override
	public void setProperty(int property_index, Object property) {
		switch(property_index) {
		case 0:
			// Uses toString rather than a cast, so any non-null value becomes text; a null value
			// throws NullPointerException.
			attrib_name = property.toString();
			break;
		case 1:
			attribValues = (ArrayOfString)property;
			break;
		}
	}
		
	public String toString() {
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

}
