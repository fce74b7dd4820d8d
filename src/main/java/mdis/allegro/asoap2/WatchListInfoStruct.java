/*
 * Receives the result of adding items to a watch list: ids that were added and items that were
 * not. register maps this element, then calls register on ArrayOfLong and
 * ArrayOfItemsNotAddedStruct so the nested elements are decoded into those classes too. The parser
 * reads the two slots through getPropertyInfo and hands each decoded array to setProperty. Callers
 * read the results only through the two getters, because the fields are private.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi
 */
public class WatchListInfoStruct implements KvmSerializable {

    /**
     * Tablica Id dodanych przedmiotow
     */
    private ArrayOfLong mArrayOfItemsAdded;

    /**
     * Tablica przedmiotow, ktore nie zostaly dodane
     */
    private ArrayOfItemsNotAddedStruct mArrayOfItemsNotAddedStruct;

    /**
     * Zwraca tablice Id dodanych przedmiotow
     * @return ArrayOfLong tablica Id dodanych przedmiotow
     */
    public ArrayOfLong getArrayOfItemsAdded() {

        return mArrayOfItemsAdded;
    }

    /**
     * Zwraca tablice przedmiotow, ktore nie zostaly dodane
     * @return ArrayOfItemsNotAddedStruct tablica przedmiotow, ktore nie zostaly dodane
     */
    public ArrayOfItemsNotAddedStruct getArrayOfItemsNotAddedStruct() {

        return mArrayOfItemsNotAddedStruct;
    }

    public Object getProperty(int arg0) {

        // Returns the object itself for every index, not a slot value.
        return this;
    }

    public int getPropertyCount() {

        return 2;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "WatchListInfoStruct", getClass());
        // Registering the nested array types here means a caller registers only this class to get
        // the whole structure mapped.
        new ArrayOfLong().register(sse);
        new ArrayOfItemsNotAddedStruct().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "itemsAdded";
                // The class of a fresh instance equals ArrayOfLong.class; it tells the parser
                // which mapped type to build for this slot.
                info.type = (new ArrayOfLong()).getClass();
                break;

            case 1 :
                info.name = "itemsNotAdded";
                info.type = (new ArrayOfItemsNotAddedStruct()).getClass();
                break;

            default :
                break;

        }
    }

    public void setProperty(int index, Object value) {
        switch (index)
        {
            case 0 :
                // The cast relies on the parser having built an ArrayOfLong, which depends on the
                // registration above; any other class raises ClassCastException.
                mArrayOfItemsAdded = (ArrayOfLong) value;
                break;

            case 1 :
                mArrayOfItemsNotAddedStruct = (ArrayOfItemsNotAddedStruct) value;
                break;

            default :
                break;
        }
    }

    public String toString() {

        return "";
    }
}
