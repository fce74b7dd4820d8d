package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doGetItemsInfoResponse implements KvmSerializable {

    /**
     * Zawiera szczegó³owe informacje o aukcji
     */
    private ArrayOfStructItemInfoList array_item_list_info;
    /**
     * Tablica ID przedmiotow (aukcji), ktorych nie znaleziono
     */
    private ArrayOfItemsID array_items_not_found;
    /**
     * Tablica ID przedmiotów (aukcji), które zostaly skasowane
     * przez administratora
     */
    private ArrayOfItemsID array_items_admin_killed;

    /**
     * Zwraca tablice z informacjami o aukcjach.
     * @return ArrayOfStructItemInfoList szczegó³y aukcji
     */
    public ArrayOfStructItemInfoList getArrayOfStructItemInfoList() {

        // Each getter returns null until setProperty has handled the matching index.
        return array_item_list_info;
    }

    /**
     * Zwraca tablice ID aukcji skasowanych przez administratora Allegro.
     * @return ArrayOfItemsID tablica ID aukcji skasowanych przez administratora Allegro
     */
    public ArrayOfItemsID getArrayOfItemsIdAdminKilled() {

        return array_items_admin_killed;
    }

    /**
     * Zwraca tablice ID przedmiotow, ktorych nie znaleziono.
     * @return ArrayOfItemsID tablica ID przedmiotow, ktorych nie znaleziono
     */
    public ArrayOfItemsID getArrayOfItemsIdNotFound() {

        return array_items_not_found;
    }

    public Object getProperty(int arg0) {

        return this;
    }

    public int getPropertyCount() {

        // Indexes 0 to 2 are the info list, the not-found IDs and the admin-killed IDs, in that
        // order in all three switches.
        return 3;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doGetItemsInfoResponse", getClass());
        new ArrayOfStructItemInfoList().register(sse);
        // One ArrayOfItemsID registration serves both ID fields.
        new ArrayOfItemsID().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "arrayItemListInfo";
                info.type = (new ArrayOfStructItemInfoList()).getClass();
                break;

            case 1 :
                info.name = "arrayItemsNotFound";
                info.type = (new ArrayOfItemsID()).getClass();
                break;

            case 2 :
                info.name = "arrayItemsAdminKilled";
                info.type = (new ArrayOfItemsID()).getClass();
                break;

            default :
                break;
        }
    }

    /**
     * These arrays are cast directly, so the envelope must deliver ArrayOfItemsID and
     * ArrayOfStructItemInfoList instances. A Vector, as copied in doAddWatchListResponse, would
     * throw ClassCastException here. A null value leaves the field null.
     */
    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                array_item_list_info = (ArrayOfStructItemInfoList) value;
                break;

            case 1 :
                array_items_not_found = (ArrayOfItemsID) value;
                break;

            case 2 :
                array_items_admin_killed = (ArrayOfItemsID) value;
                break;

            default :
                break;
        }
    }

    public String toString() {

        return "";
    }
}
