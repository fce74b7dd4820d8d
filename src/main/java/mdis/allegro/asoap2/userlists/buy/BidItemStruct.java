/*
 * Holds one item of a bid list as parsed by ksoap2: id, title, thumbnail URL, price list, end
 * time, bidder count and seller. getPropertyInfo declares seven element names and types, and
 * setProperty stores each parsed value at the same index, so both switches must keep one order.
 * The price list and seller are nested complex types, so register maps them as well as this class,
 * and one call prepares an envelope for the whole item.
 */
package mdis.allegro.asoap2.userlists.buy;

import java.util.Hashtable;

import mdis.allegro.asoap2.userlists.ArrayOfItemPriceStruct;
import mdis.allegro.asoap2.userlists.UserInfoStruct;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BidItemStruct implements KvmSerializable {

    /**
     * Fields are declared alphabetically; the wire order is fixed by the index switches, not by
     * this list.
     */
    public Integer item_bidders_counter;
    public Long item_end_time;
    public Long item_id;
    public ArrayOfItemPriceStruct item_price;
    public UserInfoStruct item_seller;
    public String item_thumbnail_url;
    public String item_title;

    public BidItemStruct() {
    }

    @Override
    public Object getProperty(int index) {
        // Returns the whole object for every index instead of one field value.
        return this;
    }

    @Override
    public int getPropertyCount() {
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "itemId";
                // Ids and end times are declared as long, and the bidder count as integer.
                info.type = PropertyInfo.LONG_CLASS;
                break;
            case 1:
                info.name = "itemTitle";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 2:
                info.name = "itemThumbnailUrl";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 3:
                info.name = "itemPrice";
                // Nested properties are typed by class, and that class must be mapped by register
                // before parsing.
                info.type = new ArrayOfItemPriceStruct().getClass();
                break;
            case 4:
                info.name = "itemEndTime";
                info.type = PropertyInfo.LONG_CLASS;
                break;
            case 5:
                info.name = "itemBiddersCounter";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 6:
                info.name = "itemSeller";
                info.type = new UserInfoStruct().getClass();
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The casts follow the types declared in getPropertyInfo, so a mismatched value
                // throws ClassCastException; unknown indexes are ignored.
                this.item_id = (Long) value;
                break;
            case 1:
                this.item_title = (String) value;
                break;
            case 2:
                this.item_thumbnail_url = (String) value;
                break;
            case 3:
                this.item_price = (ArrayOfItemPriceStruct) value;
                break;
            case 4:
                this.item_end_time = (Long) value;
                break;
            case 5:
                this.item_bidders_counter = (Integer) value;
                break;
            case 6:
                this.item_seller = (UserInfoStruct) value;
                break;
            default:
                break;
        }//switch
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "BidItemStruct", this.getClass());
        // Registering the nested types here means callers only need to register the outer type.
        ArrayOfItemPriceStruct item = new ArrayOfItemPriceStruct();
        item.register(envelope);
        UserInfoStruct uinfo = new UserInfoStruct();
        uinfo.register(envelope);
    }//register

    @Override
    public String toString() {
        return ( "" );
    }//toString
}//BidItemStruct
