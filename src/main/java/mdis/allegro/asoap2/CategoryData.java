/*
 * Holds one category record decoded from a SOAP response by ksoap2. Once register has mapped the
 * CategoryData element to this class, the envelope asks getPropertyCount and getPropertyInfo for
 * each index to learn the wire name and type, then passes the decoded value to setProperty with
 * the same index. The index order 0 to 6 must be identical in getPropertyInfo and setProperty.
 * Adding a field therefore means extending both switches and the count together.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CategoryData extends BaseObject {

	public Integer cat_id;
	public Integer cat_parent;
	public Integer cat_country;
	public Integer cat_level;
	public Integer cat_is_leaf;
	public String cat_name;
	public Integer cat_options;

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemCatList.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Seven indices, 0 to 6, one per field; getPropertyInfo and setProperty both cover exactly
		// this range.
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "catId";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "catParent";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "catCountry";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "catLevel";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "catIsLeaf";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "catName";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "catOptions";
				break;
			default:
				break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0:
				// A direct cast rather than a parse, so the envelope must deliver an Integer for
				// indices 0 to 4 and 6, and a String for index 5.
				cat_id = (Integer) value;
				break;
			case 1:
				cat_parent = (Integer) value;
				break;
			case 2:
				cat_country = (Integer) value;
				break;
			case 3:
				cat_level = (Integer) value;
				break;
			case 4:
				cat_is_leaf = (Integer) value;
				break;
			case 5:
				cat_name = (String) value;
				break;
			case 6:
				cat_options = (Integer) value;
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","CategoryData",getClass());
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		// Expects cat_id and cat_parent to have been set, since toString is called on them;
		// cat_name is appended even when null. Example: id 12, name Books and parent 0 give
		// "12,Books,0".
		result.append(cat_id.toString());
		result.append(",");
		result.append(cat_name);
		result.append(",");
		result.append(cat_parent.toString());
		return result.toString();

	}
}
