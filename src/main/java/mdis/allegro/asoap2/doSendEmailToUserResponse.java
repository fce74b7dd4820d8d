/*
 * Receives the reply to sending an e-mail to a user. register maps the response element to this
 * class, ksoap2 stores the receiver id and the result string through setProperty by index, and
 * toString prints both for logging.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doSendEmailToUserResponse extends BaseObject
{
	public Long mail_to_user_receiver_id;
	public String mail_to_user_result;
	
	@Override
	public Object getProperty(int index) 
	{
	    return this;
	}


	public int getPropertyCount() 
	{
	    return 2;
	};

	@Override
	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// A decoded value that is not a Long throws ClassCastException.
    			mail_to_user_receiver_id = (Long) value;
    			break;
    			
    		case 1:
    			mail_to_user_result = (String) value;
    			break;
    	}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
			case 0:
	    		info.name = "mailToUserReceiverId";
	    		info.type = PropertyInfo.LONG_CLASS;
				break;
				
			case 1:
	    		info.name = "mailToUserResult";
	    		info.type = PropertyInfo.STRING_CLASS;
				break;
	    }
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doSendEmailToUserResponse", getClass ());
	}
	
	public String toString() 
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append( "doSendEmailToUserResponse:\n ");
	    sb.append( "-> result: " );
	    // A null result string is appended as the text null.
	    sb.append( this.mail_to_user_result ); sb.append("\n ");
	    sb.append( "-> id: " );
	    // The id is dereferenced, so toString throws NullPointerException if index 0 was never
	    // set.
	    sb.append( this.mail_to_user_receiver_id.toString() ); sb.append("\n ");
	    return sb.toString();
	}
}
