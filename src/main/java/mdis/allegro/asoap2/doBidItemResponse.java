/*
 * Receives the doBidItemResponse message through ksoap2 and keeps its single bidPrice value as a
 * string. Property index 0 is the only index that setProperty and getPropertyInfo act on.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doBidItemResponse extends BaseObject 
{
	public String bidPrice;
	
	public doBidItemResponse() 
	{
	}
	public Object getProperty(int index) {
		return this;
	}
	public int getPropertyCount() {
		return 1;
	}
	
	public void setProperty(int index, Object value) 
	{
    	// Indexes other than 0 are silently ignored. A non-String value at index 0 throws
    	// ClassCastException.
    	switch(index)
    	{
    		case 0:
    			bidPrice = (String) value;
    			break;
		}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
	    	case 0:
	    		info.name = "bidPrice";
	    		info.type = PropertyInfo.STRING_CLASS;
				break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doBidItemResponse", getClass ());
	}
}
