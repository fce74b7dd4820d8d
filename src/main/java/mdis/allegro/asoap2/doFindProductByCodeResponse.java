/*
 * Wraps the reply of a lookup by product code in one public ProductStruct field. register maps the
 * reply element to this class and adds ProductStruct's own mapping. The parser then uses the
 * single slot productInfo from getPropertyInfo and passes the decoded struct to setProperty, which
 * stores it with a cast.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doFindProductByCodeResponse extends BaseObject {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Struktura informacji o produkcie
     */
    public ProductStruct product_info;

    public Object getProperty(int arg0) {

        return this;
    }

    public int getPropertyCount() {

        return 1;
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "productInfo";
                info.type = (new ProductStruct()).getClass();
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // A null value leaves product_info null, and a value of another class raises
                // ClassCastException.
                product_info = (ProductStruct) value;
                break;

            default :
                break;
        }
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doFindProductByCodeResponse", getClass());
        new ProductStruct().register(sse);
    }

    public String toString() {

        // Nothing is appended, so this always returns the empty string.
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }
}
