/*
 * Maps one category record, an id, a name, a parent id and a position, between a ksoap2 envelope
 * and public fields. register binds its element name to this class; while parsing, ksoap2 matches
 * element names from getPropertyInfo and passes each value to setProperty under the same index.
 * toString renders the four fields as one comma-separated line.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CatInfoType extends BaseObject {
	public Integer cat_id;
	public String cat_name;
	public Integer cat_parent;
	public Integer cat_position;
	
	@Override
	public Object getProperty(int property_index) {
		throw new RuntimeException("ItemCatList.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int property_index, Hashtable arg1, PropertyInfo property_info) {
		switch(property_index) {
		case 0:
			property_info.type = PropertyInfo.INTEGER_CLASS;
			property_info.name = "catId";
			break;
		case 1:
			property_info.type = PropertyInfo.STRING_CLASS;
			property_info.name = "catName";
			break;
		case 2:
			property_info.type = PropertyInfo.INTEGER_CLASS;
			property_info.name = "catParent";
			break;
		case 3:
			property_info.type = PropertyInfo.INTEGER_CLASS;
			property_info.name = "catPosition";
			break;
		}
	}


	@Override
	public void setProperty(int property_index, Object property) {
		switch(property_index) {
		case 0:
			// Parses the value's text instead of casting, so an Integer or a numeric string such
			// as "42" both work; non-numeric text throws NumberFormatException.
			cat_id = Integer.parseInt(property.toString());
			break;
		case 1:
			cat_name = property.toString();
			break;
		case 2:
			cat_parent = Integer.parseInt(property.toString());
			break;
		case 3:
			cat_position = Integer.parseInt(property.toString());
			break;
		}

	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(NAMESPACE, "CatInfoType", cls);
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Calls toString on the Integer fields, so a record missing any of them throws
		// NullPointerException; id 5, name Books, parent 0 and position 2 give 5,Books,0,2.
		sb.append(cat_id.toString());
		sb.append(",");
		sb.append(cat_name);
		sb.append(",");
		sb.append(cat_parent.toString());
		sb.append(",");
		sb.append(cat_position.toString());
		return sb.toString();
	}

	
}
