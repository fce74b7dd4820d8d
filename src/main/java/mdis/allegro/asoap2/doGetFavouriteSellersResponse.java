/*
 * Wraps the reply listing favourite sellers as one ArrayOfFavouritesSellers. register maps this
 * element and then the array type, so the parser builds the array itself. The parser then passes
 * the array to setProperty under the single slot sFavouriteSellersList declared by
 * getPropertyInfo.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doGetFavouriteSellersResponse implements KvmSerializable {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Lista sprzedawców
     */
    public ArrayOfFavouritesSellers s_favourite_sellers_list;

    public Object getProperty(int arg0) {

        // Returns the list for any index; it is null until setProperty has stored index 0.
        return s_favourite_sellers_list;
    }

    public int getPropertyCount() {

        return 1;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doGetFavouriteSellersResponse", getClass());
        new ArrayOfFavouritesSellers().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "sFavouriteSellersList";
                info.type = (new ArrayOfFavouritesSellers()).getClass();
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // A value of another class raises ClassCastException; a null value leaves the list
                // null.
                s_favourite_sellers_list = (ArrayOfFavouritesSellers) value;
                break;

            default :
                break;
        }
    }

    @Override
    public String toString() {

        return "";
    }
}
