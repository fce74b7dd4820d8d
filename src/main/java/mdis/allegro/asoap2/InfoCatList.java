/*
 * Holds one category entry (an id, a name and an item count) decoded from a SOAP response by a
 * ksoap2 envelope registered through register. getPropertyInfo gives the three element names by
 * index, and setProperty converts each value from its string form into the field with the same
 * index. getProperty throws, so the object cannot be written out. toString returns an empty
 * string.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class InfoCatList extends BaseObject {
	
	public Long cat_id;			// cat-id, long
	public String cat_name;		// cat-name, string
	public Long cat_items_count;	// cat-items-count, long
	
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
					propertyinfo.type = PropertyInfo.LONG_CLASS;
					propertyinfo.name = "catId";
					break;
				}
				case 1: 
				{
					propertyinfo.type = PropertyInfo.STRING_CLASS;
					propertyinfo.name = "catName";
					break;
				}
				case 2: 
				{
					propertyinfo.type = PropertyInfo.LONG_CLASS;
					propertyinfo.name = "catItemsCount";
					break;
				}
			}
	
	}
	
	@Override
	public void setProperty(int i, Object obj) {
		
			switch (i) {
				case 0:
				{
					// Parsing obj.toString() accepts any value object whose text is a number, e.g.
					// "1234" becomes 1234L. Non-numeric text throws NumberFormatException, and a
					// null obj throws NullPointerException.
					cat_id =Long.parseLong(obj.toString());
					break;
				}
				case 1:
				{
					cat_name =obj.toString();
					break;
				}
				case 2:
				{
					cat_items_count =Long.parseLong(obj.toString());
					break;
				}
			}
	}
	
	// metoda registerCLass
	public void register(SoapSerializationEnvelope soapEnvelope) {
			
			soapEnvelope.addMapping("https://webapi.allegro.pl/service.php", "InfoCatList", this.getClass());
			
	}
	
	// metoda toString
	
	public String toString(){
		
			StringBuffer   it = new StringBuffer();
			
			return it.toString();
	}

}
