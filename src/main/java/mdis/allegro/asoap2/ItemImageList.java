/*
 * Holds one image entry, an integer type and a URL, filled from a SOAP response by a ksoap2
 * envelope after register maps the ItemImageList type to this class. The fields are private and
 * reachable only through the two getters, which return null until setProperty has stored the
 * matching index. getProperty throws, so instances cannot be written out. toString returns an
 * empty string.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemImageList extends BaseObject  {

	private Integer image_type;
	private String image_url;
	
	public Integer getImageType(){
		return this.image_type;
	}
	
	public String getImageUrl()
	{
		return this.image_url;
	}
	
	 // metody interfejsu propertiesWrapper 
	@Override
	public Object getProperty(int i) {
		throw new RuntimeException("ItemImageList.getProperty is not implemented yet");
	}
	
	@Override
	public int getPropertyCount() {
		
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int i, Hashtable properties, PropertyInfo propertyinfo) {
		
		switch (i) {
			case 0:
			{
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				propertyinfo.name = "imageType";
				break;
			}
			case 1: 
			{
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				propertyinfo.name = "imageUrl";
				break;
			}
		}
	}
	@Override
	public void setProperty(int i, Object obj) {
		
		switch (i) {
			case 0:
			{
				// Uses the value's string form, so "2" stores 2; non-numeric text throws
				// NumberFormatException.
				image_type = Integer.parseInt(obj.toString());
				break;
			}
			case 1: 
			{
				image_url = obj.toString();
				break;
			}
		}
		
	}
	// metoda registerCLass
    public void register(SoapSerializationEnvelope soapEnvelope) {  		
    		soapEnvelope.addMapping("https://webapi.allegro.pl/service.php", "ItemImageList", this.getClass()); 		
    }
    // metoda toString
	public String toString(){
	    StringBuffer   it = new StringBuffer();
	    return it.toString();
	}
}
