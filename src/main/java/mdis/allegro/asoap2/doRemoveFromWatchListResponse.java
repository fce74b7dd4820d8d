/*
 * Holds the result of removing items from the watch list. register maps the response element and
 * registers ArrayOfItemRemoveWatchStruct, ksoap2 stores the decoded watchListResult array through
 * setProperty, and getArrayOfItemRemoveWatchStruct returns it.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doRemoveFromWatchListResponse implements KvmSerializable
{
	private ArrayOfItemRemoveWatchStruct watch_list_result;
	
	/**
	 * Starting with an empty array means the getter returns a non-null object even when the
	 * response has no watchListResult element.
	 */
	public doRemoveFromWatchListResponse() { watch_list_result = new ArrayOfItemRemoveWatchStruct(); }
	
	public ArrayOfItemRemoveWatchStruct getArrayOfItemRemoveWatchStruct() {
		return watch_list_result;
	}
	
	public Object getProperty(int index) {
		return this;
	}
	public int getPropertyCount() {
		return 1;
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doRemoveFromWatchListResponse", getClass ());
		ArrayOfItemRemoveWatchStruct aoirw = new ArrayOfItemRemoveWatchStruct();
		aoirw.register(envelope);
	}

	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// Replaces the constructor's empty array with the decoded one rather than adding
    			// to it.
    			watch_list_result = (ArrayOfItemRemoveWatchStruct) value;
    			break;
    	}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
    		case 0:
    			info.name = "watchListResult";
    			info.type = new ArrayOfItemRemoveWatchStruct().getClass();
    			break;
    	}
	}

	public String toString() 
	{
		return "";
	}
}
