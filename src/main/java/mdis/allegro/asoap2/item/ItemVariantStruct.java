/*
 * Describes one item variant, with its id, quantity and list of attributes, for SOAP transfer.
 * getPropertyInfo and setProperty share the index order 0 id, 1 quantity, 2 attributes, and
 * getPropertyCount returns 3. register maps this class plus the attribute array type, so the
 * nested list can be handled by the same envelope.
 */
package mdis.allegro.asoap2.item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.apicalls.SessionConnection2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemVariantStruct
    extends BaseObject
{
    public String id = "";
    public Integer quantity = 0;
    /**
     * Starts null, unlike id and quantity, until setProperty assigns it at index 2.
     */
    public ArrayOfItemvariantattributestruct attributes;
    
    public ItemVariantStruct(){
    	super();
    }

	public Object getProperty(int index) {
		return 0;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void register(SoapSerializationEnvelope soapSerializationEnvelope) {
		soapSerializationEnvelope.addMapping(SessionConnection2.NAMESPACE, "ItemVariantStruct", this.getClass());
        new ArrayOfItemvariantattributestruct().register(soapSerializationEnvelope);
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo property) {
		PropertyInfo propertyInfo;
		propertyInfo = property;
		switch(index)
        {
        case 0: 
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "id";
            break;

        case 1:
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "quantity";
            break;

        case 2: 
            propertyInfo.type = (new ArrayOfItemvariantattributestruct()).getClass();
            propertyInfo.name = "attributes";
            break;
        }		
	}

	/**
	 * Casts by index: a String for 0, an Integer for 1 and the attribute array for 2. A value of
	 * another type throws ClassCastException, and other indexes change nothing.
	 */
	public void setProperty(int index, Object value) {
		switch(index)
        {
        case 0: 
            id = (String)value;
            break;

        case 1: 
            quantity = (Integer)value;
            break;

        case 2: 
            attributes = (ArrayOfItemvariantattributestruct)value;
            break;
		}
	}
	
	public String toString(){
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
}
