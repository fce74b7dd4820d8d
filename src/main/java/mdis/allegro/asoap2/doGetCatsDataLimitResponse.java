/*
 * Wraps the reply carrying a list of categories together with a numeric and a text version value.
 * register maps this element and ArrayOfCats. The parser asks for three slots, catsList, verKey
 * and verStr, and passes each decoded value to setProperty. setProperty copies the category list
 * out of a Vector and converts both version values from their text form.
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
public class doGetCatsDataLimitResponse implements KvmSerializable {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Lista kategorii
     */
    public ArrayOfCats cats_list;

    /**
     * Numeryczny klucz wersji kategorii
     */
    public Long ver_key;

    /**
     * Alfanumeryczna wersja kategorii
     */
    public String ver_str;

    public Object getProperty(int arg0) {

        return this;
    }

    public int getPropertyCount() {

        return 3;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doGetCatsDataLimitResponse", getClass());
        new ArrayOfCats().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "catsList";
                info.type = (new ArrayOfCats()).getClass();
                break;

            case 1 :
                info.name = "verKey";
                info.type = PropertyInfo.LONG_CLASS;
                break;

            case 2 :
                info.name = "verStr";
                info.type = PropertyInfo.STRING_CLASS;
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // The list arrives as a Vector of CatInfoType and is passed to add in iteration
                // order on a fresh ArrayOfCats, so a second call replaces the earlier list. A null
                // value raises NullPointerException in the loop.
                Vector<CatInfoType> vector_cats = (Vector<CatInfoType>) value;
                cats_list = new ArrayOfCats();
                for (CatInfoType cat : vector_cats)
                {
                    cats_list.add(cat);
                }
                break;

            case 1 :
                // Parsing the toString text accepts either a Long or a primitive string from the
                // parser: a value printing as 42 gives ver_key 42. Non-numeric text raises
                // NumberFormatException, and null raises NullPointerException.
                ver_key = Long.parseLong(value.toString());
                break;

            case 2 :
                // A null value raises NullPointerException here as well.
                ver_str = value.toString();
                break;

            default :
                break;
        }
    }

    public String toString() {

        return "";
    }
}
