/*
 * Represents a response carrying a bid item count and a list of bid items. ksoap2 reads the
 * element names bidItemsCounter and bidItemsList from getPropertyInfo and stores parsed values
 * through setProperty at matching indexes. register maps this response and, through
 * ArrayOfBidItemStruct.register, the list type, so one call prepares the envelope.
 */
package mdis.allegro.asoap2.userlists.buy;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetMyBidItemsResponse implements KvmSerializable {

    /**
     * Both stay null until parsed, and the counter is kept as sent without being checked against
     * the list size.
     */
    public Integer bid_items_counter;
    public ArrayOfBidItemStruct bid_items_list;

    /** Constructor */
    public doGetMyBidItemsResponse() {
    }

    @Override
    public Object getProperty(int index) {
        // Returns the response object itself for every index.
        return this;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetMyBidItemsResponse", this.getClass());
        ArrayOfBidItemStruct item = new ArrayOfBidItemStruct();
        item.register(envelope);
    }//register

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "bidItemsCounter";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                info.name = "bidItemsList";
                info.type = new ArrayOfBidItemStruct().getClass();
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The list value must already be an ArrayOfBidItemStruct, which depends on
                // register having mapped that type; any other type throws ClassCastException.
                this.bid_items_counter = (Integer) value;
                break;
            case 1:
                this.bid_items_list = (ArrayOfBidItemStruct) value;
                break;
            default:
                break;
        }//switch
    }

    @Override
    public String toString() {
        String empty = "";
        return empty.toString();
    }
}//doGetMyBidItemsResponse
