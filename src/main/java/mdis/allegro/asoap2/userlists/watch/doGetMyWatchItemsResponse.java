/*
 * Top-level ksoap2 mapping for the doGetMyWatchItems reply: a counter and the array of watch-item
 * entries. register binds this class to its element name and registers the array type, so one call
 * on an envelope prepares the chain of nested types before parsing.
 */
package mdis.allegro.asoap2.userlists.watch;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetMyWatchItemsResponse implements KvmSerializable {
	public Integer watch_items_counter;
	public ArrayOfWatchItemStruct watch_items_list;	
	@Override
	public Object getProperty(int index) { return this; }
	@Override
	public int getPropertyCount() { return 2; }
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","doGetMyWatchItemsResponse", this.getClass());
		(new ArrayOfWatchItemStruct()).register(envelope);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Index 0 is the counter and index 1 the array; setProperty uses the same order, and any
		// other index is ignored.
		switch(index) {
		case 0: info.name="watchItemsCounter"; info.type=PropertyInfo.INTEGER_CLASS; 			break;
		case 1: info.name="watchItemsList"; info.type=(new ArrayOfWatchItemStruct()).getClass(); break;
		default: break;
		}		
	}
	@Override
	public void setProperty(int index, Object o) {
		switch(index) {
		case 0: watch_items_counter	= (Integer) o; 				break;
		case 1: watch_items_list 	= (ArrayOfWatchItemStruct) o;	break;
		default: break;
		}	
	}
	@Override
	public String toString() {
		String rvalue = "";
		return rvalue;
	}
}
