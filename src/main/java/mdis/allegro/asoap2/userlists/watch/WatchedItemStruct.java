/*
 * Maps one entry of a watched-items SOAP reply onto public fields for the ksoap2 serializer.
 * register binds this class to the WatchedItemStruct element in the service namespace. It also
 * registers the nested price-array and seller types on the same envelope, which must happen before
 * a reply is parsed. The envelope then walks indices 0 to 6, taking each name and type from
 * getPropertyInfo and handing each decoded value to setProperty.
 */
package mdis.allegro.asoap2.userlists.watch;

import java.util.Hashtable;

import mdis.allegro.asoap2.userlists.ArrayOfItemPriceStruct;
import mdis.allegro.asoap2.userlists.UserInfoStruct;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class WatchedItemStruct implements KvmSerializable {
	public Long 	item_id;				/* auction's Id */
	public String 	item_title;				/* auction's title */
	public String 	item_thumbnail_url;		/* auction's small photo (if present) */
	public ArrayOfItemPriceStruct item_price;		/* auction's price */
	public Long		item_end_time;			/* auction's expiration time */
	public Integer	item_bidders_counter;	/* number of auction's bidders */
	public UserInfoStruct item_seller;	/* auction's seller */
	@Override
	public Object getProperty(int index) { return this; }
	@Override
	public int getPropertyCount() { return 7; }
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","WatchedItemStruct", this.getClass());
		(new ArrayOfItemPriceStruct()).register(envelope);
		(new UserInfoStruct()).register(envelope);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index) {
		case 0: info.name="itemId";						info.type=PropertyInfo.LONG_CLASS; 							break;
		case 1: info.name="itemTitle";					info.type=PropertyInfo.STRING_CLASS; 						break;
		case 2: info.name="itemThumbnailUrl";			info.type=PropertyInfo.STRING_CLASS; 						break;
		case 3: info.name="itemPrice";					info.type=new ArrayOfItemPriceStruct().getClass(); 			break;
		// Here the end time is declared a long, so setProperty receives it already as a Long and
		// only casts it, with no text parsing.
		case 4: info.name="itemEndTime";				info.type=PropertyInfo.LONG_CLASS; 							break;
		case 5: info.name="itemBiddersCounter";			info.type=PropertyInfo.INTEGER_CLASS; 						break;
		case 6: info.name="itemSeller";					info.type=new UserInfoStruct().getClass(); 					break;
		default: break;
		}		
	}
	@Override
	public void setProperty(int index, Object o) {
		switch(index) {
		// Each cast relies on the type declared for the same index in getPropertyInfo; a
		// mismatched value throws ClassCastException. Indices outside 0 to 6 fall to default and
		// are dropped.
		case 0: item_id				= (Long) o;										break;
		case 1: item_title			= (String) o;									break;
		case 2: item_thumbnail_url	= (String) o; 									break;
		case 3: item_price			= (ArrayOfItemPriceStruct) o;					break;
		case 4: item_end_time		= (Long) o; 									break;
		case 5: item_bidders_counter= (Integer) o; 									break;
		case 6: item_seller			= (UserInfoStruct) o;							break;
		default: break;
		}	
	}
	@Override
	public String toString() {
		String strRet = "";
		return strRet;
	}	
}
