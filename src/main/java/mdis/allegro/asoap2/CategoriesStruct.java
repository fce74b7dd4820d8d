/*
 * Maps one category summary, its id, name, parent id and item count, between a ksoap2 envelope and
 * public fields. The wire names from getPropertyInfo differ from the field names, and setProperty
 * stores the value for each index into the matching field. register binds the element name so the
 * envelope creates this class while parsing, and toString renders the fields comma-separated.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CategoriesStruct extends BaseObject {
	public Integer cat_id;
	public String cat_name;
	public Integer cat_parent;
	public Integer cat_count;
	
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
			property_info.name = "categoryId";
			break;
		case 1:
			property_info.type = PropertyInfo.STRING_CLASS;
			property_info.name = "categoryName";
			break;
		case 2:
			property_info.type = PropertyInfo.INTEGER_CLASS;
			property_info.name = "categoryParentId";
			break;
		case 3:
			property_info.type = PropertyInfo.INTEGER_CLASS;
			property_info.name = "categoryItemsCount";
			break;
		}
	}


	@Override
	public void setProperty(int property_index, Object property) {
		switch(property_index) {
		case 0:
			// Casts directly, unlike CatInfoType, so an Integer is required; a string value throws
			// ClassCastException.
			cat_id = (Integer)property;
			break;
		case 1:
			cat_name = (String)property;
			break;
		case 2:
			cat_parent = (Integer)property;
			break;
		case 3:
			cat_count = (Integer)property;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		Class<?> cls = this.getClass();
		envelope.addMapping(NAMESPACE, "CategoriesStruct", cls);
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// A null cat_id, cat_parent or cat_count throws NullPointerException; id 7, name Toys,
		// parent 1 and count 30 print 7,Toys,1,30.
		sb.append(cat_id.toString());
		sb.append(",");
		sb.append(cat_name);
		sb.append(",");
		sb.append(cat_parent.toString());
		sb.append(",");
		sb.append(cat_count.toString());
		return sb.toString();
	}

	
}
