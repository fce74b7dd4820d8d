/*
 * Wraps the reply that carries a category path as one ArrayOfCategoryData. register maps the reply
 * element and the array type so the parser builds the array itself. getPropertyInfo names the
 * single slot categoryPath, and setProperty stores the decoded array as it arrives.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doGetCategoryPathResponse implements KvmSerializable {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Sciezka kategorii
     */
    public ArrayOfCategoryData category_path;

    public Object getProperty(int arg0) {

        // Returns the stored path for any index; it is null until setProperty has stored index 0.
        return category_path;
    }

    public int getPropertyCount() {

        return 1;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doGetCategoryPathResponse", getClass());
        new ArrayOfCategoryData().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "categoryPath";
                info.type = (new ArrayOfCategoryData()).getClass();
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // The value is cast directly rather than copied out of a Vector, so it must
                // already be an ArrayOfCategoryData or a ClassCastException follows.
                category_path = (ArrayOfCategoryData) value;
                break;

            default :
                break;
        }
    }

    public String toString() {

        return "";
    }
}
