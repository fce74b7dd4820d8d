/*
 * Builds the outgoing request for browsing a category. The caller fills the public fields, and
 * ksoap2 serializes the object over the four indices from getPropertyCount, reading each name from
 * getPropertyInfo and each value from getProperty. setProperty is empty because this object is
 * only written, never parsed.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doShowCatRequest extends BaseObject 
{
	public String session_handle;
	public Integer cat_id;
	public Integer cat_item_state;
	public Integer cat_item_option;
	public Integer cat_sort_options;
	public Integer cat_items_offset;
	public Integer cat_items_limit;
	
	// only the first four fields are sent
	public Object getProperty(int index) 
	{
		// Indices 2 and 3 return cat_items_offset and cat_items_limit, matching catItemsOffset and
		// catItemsLimit in getPropertyInfo; cat_item_state, cat_item_option and cat_sort_options
		// are not returned for any index.
		switch(index)
    	{
	    	case 0:
	    		return session_handle;
    		case 1:
    			return cat_id;
    		case 2:
    			return cat_items_offset;
    		case 3:
    			return cat_items_limit;
    	}
		// Reached only for indices outside 0 to 3.
		return this;
	}
	
	public int getPropertyCount() 
	{
		return 4;
	}

	public void setProperty(int index, Object value) 
	{}
	
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
	    	case 0:
	    		info.name = "sessionHandle";
	    		info.type = PropertyInfo.STRING_CLASS;
				break;
				
    		case 1:
    			info.name = "catId";
    			info.type = PropertyInfo.INTEGER_CLASS;
    			break;
    			
    		case 2:
    			info.name = "catItemsOffset";
    			info.type = PropertyInfo.INTEGER_CLASS;
    			break;
    			
    		case 3:
    			info.name = "catItemsLimit";
    			info.type = PropertyInfo.INTEGER_CLASS;
    			break;
    	}
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		// Only this class is mapped, since its sent values are a string and integers with no
		// nested types to register.
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doShowCatRequest", getClass ());	    	
	}
	
	public String toString() 
	{
	    StringBuffer sb = new StringBuffer();
	    return sb.toString();
	}
}
