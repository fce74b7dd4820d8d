/*
 * Wraps the reply of a search by product name, turning the list the parser delivers into an
 * ArrayOfProductStruct. register maps this element and ArrayOfProductStruct. getPropertyInfo
 * declares the single productsInfo slot with that type. setProperty receives the decoded value as
 * a Vector of ProductStruct and copies it element by element into a new array.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doFindProductByNameResponse implements KvmSerializable {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Informacje o znalezionych produktach
     */
    public ArrayOfProductStruct products_info;

    public Object getProperty(int arg0) {

        return this;
    }

    public int getPropertyCount() {

        return 1;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doFindProductByNameResponse", getClass());
        new ArrayOfProductStruct().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "productsInfo";
                info.type = (new ArrayOfProductStruct()).getClass();
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // The value is cast to a Vector rather than to ArrayOfProductStruct, so any other
                // class raises ClassCastException and a null value raises NullPointerException at
                // size().
                Vector<ProductStruct> vector_products_info = (Vector<ProductStruct>) value;
                products_info = new ArrayOfProductStruct();
                ProductStruct ps;

                // Copies in index order: a vector of three products leads to add calls for
                // elements 0, 1 and 2. The boxed Integer counter is unboxed for each comparison
                // and re-boxed on each increment.
                for (Integer i = 0; i < vector_products_info.size(); i++)
                {
                    ps = vector_products_info.elementAt(i);
                    products_info.add(ps);
                }
                break;

            default :
                break;
        }
    }

    public String toString() {

        // Uses the array's own text when the slot was filled, otherwise an empty string.
        return (products_info != null) ? products_info.toString() : "";
    }
}
