/*
 * Carries a price entry, an integer type code and a float value, through ksoap2 in both
 * directions. getPropertyInfo names the two properties priceType and priceValue, getProperty reads
 * them and setProperty writes them at matching indexes, so the three switches must keep the same
 * order. register maps the type name in an envelope.
 */
package mdis.allegro.asoap2.userlists;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/** Container class for item price objects. Used in API communication. */
public class ItemPriceStruct extends BaseObject {

    /**
     * Both fields start at zero, so an unfilled entry is sent as type 0 and value 0.0 rather than
     * null.
     */
    public Integer price_type = 0;
    public Float price_max = 0.0f;

    /** Constructor */
    public ItemPriceStruct() {
    }
    
    @Override
    public Object getProperty(int index) {
        Object retVal = null;
        switch (index) {
            case 0:
                retVal = price_type;
                break;
            case 1:
                retVal = this.price_max;
                break;
            default:
                // Reading past index 1 throws, while getPropertyInfo and setProperty ignore
                // unknown indexes.
                throw new RuntimeException("ItemPriceStruct: false property ID");
        }//switch

        return ( retVal );
    }

    public int getPropertyCount() {
        return 2;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "priceType";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                info.name = "priceValue";
                info.type = PropertyInfo.FLOAT_CLASS;
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // A value that is not an Integer or a Float throws ClassCastException; a null
                // value is stored as null.
                price_type = (Integer) value;
                break;
            case 1:
                price_max = (Float) value;
                break;
            default:
                break;
        }//switch
        return;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "ItemPriceStruct", this.getClass());
    }//register

    @Override
    public String toString() {
        String buffer = "OK";
        return buffer.toString();
    }//toString
}//ItemPriceStruct
