/*
 * Holds one category entry with level, id and name, decoded from a SOAP response by a ksoap2
 * envelope after register maps the ItemCatList type to this class. getPropertyInfo and setProperty
 * share the index order catLevel 0, catId 1, catName 2, which differs from the field declaration
 * order. setProperty parses numbers from each value's string form. getProperty throws, and
 * toString returns an empty string.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemCatList extends BaseObject {

	public Long cat_id;			// cat-id, long
	public String cat_name;		// cat-name, string
	public Integer cat_level;	// cat-level, int

	
	// metody interfejsu propertiesWrapper 
	
	@Override
	public Object getProperty(int i) {
			throw new RuntimeException("ItemCatList.getProperty is not implemented yet");
	}
	
	@Override
	public int getPropertyCount() {
			
			return 3;
	}
	
	
	@Override
	public void getPropertyInfo(int i, Hashtable properties, PropertyInfo propertyinfo) {
	
			switch (i) {
				case 0:
				{
					propertyinfo.type = PropertyInfo.INTEGER_CLASS;
					propertyinfo.name = "catLevel";
					break;
				}
				case 1: 
				{
					propertyinfo.type = PropertyInfo.LONG_CLASS;
					propertyinfo.name = "catId";
					break;
				}
				case 2: 
				{
					propertyinfo.type = PropertyInfo.STRING_CLASS;
					propertyinfo.name = "catName";
					break;
				}
			}
	
	}
	
	@Override
	public void setProperty(int i, Object obj) {
		
			switch (i) {
				case 0:
				{
					// Text "3" becomes 3, while text that is not an integer, such as "2a", throws
					// NumberFormatException.
					cat_level =Integer.parseInt(obj.toString());
					break;
				}
				case 1:
				{
					cat_id =Long.parseLong(obj.toString());
					break;
				}
				case 2:
				{
					cat_name =obj.toString();
					break;
				}
			}
	}
	
	// metoda registerCLass
	public void register(SoapSerializationEnvelope soapEnvelope) {
			
			soapEnvelope.addMapping("https://webapi.allegro.pl/service.php", "ItemCatList", this.getClass());
			
	}
	
	// metoda toString
	
	public String toString(){
		
			StringBuffer   it = new StringBuffer();
			
			return it.toString();
	}
	
}
