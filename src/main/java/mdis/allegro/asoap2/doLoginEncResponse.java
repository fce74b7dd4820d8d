/*
 * Holds the reply to the encrypted login call. register maps the response element to this class,
 * and ksoap2 fills the session handle part, user id and server time through setProperty by index.
 * Callers read the session handle through getSessionHandle, and toString formats all three fields
 * for logging, turning the server time into a Date.
 */
package mdis.allegro.asoap2;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doLoginEncResponse extends BaseObject 
{
	private String session_handle_part;
	private long user_id;
	private long server_time;
	
	/**
	 * Returns null until index 0 has been set.
	 */
	public String getSessionHandle() { return session_handle_part; }

	@Override
	public Object getProperty(int index) 
	{
	    return this;
	}

	public int getPropertyCount() 
	{
	    return 3;
	};

	@Override
	public void setProperty(int index, Object value) 
	{
    	switch(index)
    	{
    		case 0:
    			session_handle_part = (String) value;
    			break;
    			
    		case 1:
    			// The value is unboxed into a primitive long, so a null value throws
    			// NullPointerException and a non-Long value throws ClassCastException.
    			user_id = (Long) value;
    			break;

    		case 2:
    			server_time = (Long) value;
    			break;		
    	}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
    		case 0:
    			info.name = "sessionHandlePart";
    			info.type = PropertyInfo.STRING_CLASS;
    			break;

    		case 1:
    			info.name = "userId";
    			info.type = PropertyInfo.LONG_CLASS;
    			break;

    		case 2:
    			info.name = "serverTime";
    			info.type = PropertyInfo.LONG_CLASS;
    			break;
    	}
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doLoginEncResponse", getClass ());
	}
	
	/**
	 * Seconds are multiplied by 1000 because Date takes milliseconds since the epoch: a
	 * server_time of 90 gives a Date 90000 ms after the epoch.
	 */
	public String toString() 
	{
	    // server time is given in seconds
	    Date dt = new Date( server_time * 1000 );
	    
	    StringBuffer sb = new StringBuffer();
	    sb.append( "\ndoLoginResponse:\n ");
	    sb.append( "-> session-handle-part: " );
	    sb.append( this.session_handle_part ); sb.append("\n ");
	    sb.append( "-> user-id: " );
	    sb.append( this.user_id ); sb.append("\n ");
	    sb.append("-> server_time: ");
	    // toLocaleString formats with the default locale and time zone; the raw seconds value is
	    // printed after the next label.
	    sb.append(dt.toLocaleString()); sb.append("\n ");
	    sb.append("-> server_time: ");
	    sb.append(Long.toString(this.server_time));

	    return sb.toString();
	}
}
