/*
 * Receives the server time reply: register maps the response element to this class, and ksoap2
 * fills the single Long property serverTime through getPropertyInfo and setProperty.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetSystemTimeResponse extends BaseObject 
{
	public Long serverTime;
	
	public doGetSystemTimeResponse() 
	{
	    // Starts at 0 so that toString, which calls serverTime.toString(), has a value before any
	    // response is parsed.
	    serverTime = 0L; 
	}
	public Object getProperty(int index) {
		return this;
	}
	public int getPropertyCount() {
		return 1;
	}
	
	public void setProperty(int index, Object value) 
	{
    	switch(index)
    	{
    		case 0:
    			// A decoded value that is not a Long throws ClassCastException.
    			serverTime = (Long) value;
    			break;
		}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
	    	case 0:
	    		info.name = "serverTime";
	    		info.type = PropertyInfo.LONG_CLASS;
				break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetSystemTimeResponse", getClass ());
	}
	
	public String toString() 
	{
	    return serverTime.toString();
	}
}
