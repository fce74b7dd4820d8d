/*
 * Receives the doGetUserLoginResponse message through ksoap2 and keeps its one string value in
 * user_login. Index 0 is the only property index that setProperty and getPropertyInfo handle.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetUserLoginResponse extends BaseObject 
{
	public String user_login;
	
	public doGetUserLoginResponse() 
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
    	// Any index other than 0 leaves user_login unchanged, and a non-String value throws
    	// ClassCastException.
    	switch(index)
    	{
    		case 0:
    			user_login = (String) value;
    			break;
		}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
	    	case 0:
	    		// The element name is userLogin while the field is user_login; renaming the field
	    		// leaves the SOAP name as it is.
	    		info.name = "userLogin";
	    		info.type = PropertyInfo.STRING_CLASS;
				break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetUserLoginResponse", getClass ());
	}
}
