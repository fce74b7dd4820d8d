/*
 * Holds the reply to the sell-form attributes call as a ksoap2 KvmSerializable. register maps the
 * response element to this class and also registers ArrayOfSellForms. While parsing, ksoap2 reads
 * the three wire names from getPropertyInfo and passes each decoded value to setProperty under the
 * same index. register has to run on the envelope before the response is parsed.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetSellFormAttribsResponse implements KvmSerializable
{
	public ArrayOfSellForms sell_form_fields;
	public Long ver_key;
	public String ver_str;
	
	/**
	 * Returns the whole object for every index; data reaches the fields only through
	 * getPropertyInfo and setProperty.
	 */
	public Object getProperty(int index) {
		return this;
	}
	public int getPropertyCount() {
		return 3;
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetSellFormAttribsResponse", getClass ());
		
		ArrayOfSellForms aosf = new ArrayOfSellForms();
		aosf.register(envelope);
	}

	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// The decoded array arrives as a raw Vector and is copied element by element into
    			// a fresh ArrayOfSellForms, replacing any earlier list. An element that is not a
    			// SellFormType throws ClassCastException inside the loop, and a null value throws
    			// NullPointerException.
    			Vector<SellFormType> vec = (Vector) value;
	    		sell_form_fields = new ArrayOfSellForms();
	    		for (SellFormType type : vec)
	    		{
	    			sell_form_fields.add(type);
	    		}
    			break;
    			
    		case 1:
    			ver_key = (Long) value;
    			break;
    			
    		case 2:
    			ver_str = (String) value;
    			break;
    	}
	}

	/**
	 * Indices 0 to 2 here must line up with setProperty, because the same index names the wire
	 * element here and picks the field there.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
    		case 0:
    			info.name = "sellFormFields";
    			info.type = new ArrayOfSellForms().getClass();
    			break;

    		case 1:
    			info.name = "verKey";
    			info.type = PropertyInfo.LONG_CLASS;
    			break;
    			
    		case 2:
    			info.name = "verStr";
    			info.type = PropertyInfo.STRING_CLASS;
    			break;
    	}
	}

	public String toString() 
	{
		return "";
	}
}
