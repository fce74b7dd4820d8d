/*
 * Represents a response carrying a not-won item count and a list of not-won items. getPropertyInfo
 * gives ksoap2 the names notWonItemsCounter and notWonItemsList, and setProperty stores the parsed
 * values at the same indexes. register maps this response and, through
 * ArrayOfNotWonItemStruct.register, the list type, so a single call readies the envelope.
 */
package mdis.allegro.asoap2.userlists.buy;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetMyNotWonItemsResponse implements KvmSerializable {

    /**
     * Null until parsed, and the counter is not compared with the list's size.
     */
    public Integer not_won_items_counter;
    public ArrayOfNotWonItemStruct not_won_items_list;

    /** Constructor */
    public doGetMyNotWonItemsResponse() {
    }

    @Override
    public Object getProperty(int index) {
        // Returns this response for any index rather than a field value.
        return this;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetMyNotWonItemsResponse", this.getClass());
        ArrayOfNotWonItemStruct item = new ArrayOfNotWonItemStruct();
        item.register(envelope);
    }//register

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "notWonItemsCounter";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                info.name = "notWonItemsList";
                info.type = new ArrayOfNotWonItemStruct().getClass();
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The list arrives as an ArrayOfNotWonItemStruct only if register mapped that
                // type, and any other type throws ClassCastException.
                this.not_won_items_counter = (Integer) value;
                break;
            case 1:
                this.not_won_items_list = (ArrayOfNotWonItemStruct) value;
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
}//doGetMyNotWonItemsResponse
