/*
 * Receives the count of items in the user's account listing: register maps the response element to
 * this class, and ksoap2 stores the single Integer property myaccountItemsCount through
 * setProperty.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doMyAccountItemsCountResponse extends BaseObject
{
	public Integer myaccountItemsCount;
	
	public doMyAccountItemsCountResponse() {
	    // Zero until parsed, so toString always has a non-null Integer to print before a response
	    // arrives.
	    myaccountItemsCount = 0;
	}

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}
	
	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// Replaces the default; a decoded value that is not an Integer throws
    			// ClassCastException.
    			myaccountItemsCount = (Integer) value;
    			break;
    	}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
    		case 0:
    			info.name = "myaccountItemsCount";
    			info.type = PropertyInfo.INTEGER_CLASS;
    			break;
    	}
	}

	public void register(SoapSerializationEnvelope envelope) 
	{
	    envelope.addMapping("https://webapi.allegro.pl/service.php", "doMyAccountItemsCountResponse", getClass ());
	}

    public String toString() 
    {
        return myaccountItemsCount.toString();
    }
}
