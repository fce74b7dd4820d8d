/*
 * Holds the user items reply. register maps the response element and registers
 * ArrayOfUserItemList. ksoap2 then stores userItemList into user_item_list and userItemCount into
 * user_item_count by index through setProperty, taking names and types from getPropertyInfo.
 * Callers read the public fields directly.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetUserItemsResponse implements KvmSerializable
{

	public ArrayOfUserItemList user_item_list;
	public Integer user_item_count;
	
	public Object getProperty(int index) {
		return this;
	}
	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetUserItemsResponse", getClass ());
		ArrayOfUserItemList auil = new ArrayOfUserItemList();
		auil.register(envelope);
	}
	
	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			user_item_list = (ArrayOfUserItemList) value;
                break;
                
    		case 1:
    			// Cast directly to Integer, so the decoded value must already be an Integer;
    			// doShowCatResponse takes counts by parsing toString() instead.
    			user_item_count = (Integer) value;
    			break;
    	}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
    		case 0:
    			info.name = "userItemList";
    			info.type = new ArrayOfUserItemList().getClass();
    			break;

    		case 1:
    			info.name = "userItemCount";
    			info.type = PropertyInfo.INTEGER_CLASS;
    			break;
    	}
	}

	/**
	 * Returns an empty string whatever the field values.
	 */
	public String toString() 
	{
		return "";
	}
}
