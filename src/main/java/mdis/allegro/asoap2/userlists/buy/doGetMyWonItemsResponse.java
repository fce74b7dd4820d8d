/*
 * Represents a response carrying a won item count and a list of won items. ksoap2 takes the names
 * wonItemsCounter and wonItemsList from getPropertyInfo and passes parsed values to setProperty at
 * the same indexes. register maps this response and, through ArrayOfWonItemStruct.register, the
 * list type, so one call prepares the envelope.
 */
package mdis.allegro.asoap2.userlists.buy;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetMyWonItemsResponse implements KvmSerializable {

    /**
     * Both remain null until parsed, and the counter is stored as received without any check
     * against the list size.
     */
    public Integer won_items_counter;
    public ArrayOfWonItemStruct won_items_list;

    /** Constructor */
    public doGetMyWonItemsResponse() {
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
        envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetMyWonItemsResponse", this.getClass());
        ArrayOfWonItemStruct item = new ArrayOfWonItemStruct();
        item.register(envelope);
    }//register

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "wonItemsCounter";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                info.name = "wonItemsList";
                info.type = new ArrayOfWonItemStruct().getClass();
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The list cast needs the parser to have built an ArrayOfWonItemStruct, which
                // register's mapping provides; another type throws ClassCastException.
                this.won_items_counter = (Integer) value;
                break;
            case 1:
                this.won_items_list = (ArrayOfWonItemStruct) value;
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
}//doGetMyWonItemsResponse
