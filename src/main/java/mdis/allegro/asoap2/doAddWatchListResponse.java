package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doAddWatchListResponse implements KvmSerializable {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Tablica z ID rzeczywiscie dodanych przedmiotów
     */
    private ArrayOfItemsID array_items_add_id;

    /**
     * Tablica ID przedmiotow, ktorych nie znaleziono
     */
    private ArrayOfItemsID array_items_not_found;

    /**
     * Tablica ID aukcji usunietych przez administratora Allegro
     */
    private ArrayOfItemsID array_items_admin_killed;

    // -------------------------- Metody Publiczne ---------------------------

    /**
     * Zwraca tablice zawieraj¹ca wartoœæ typu: long, wypleniana Id dodanych przedmiotów.
     * @return ArrayOfItemsID tablica z ID rzeczywiscie dodanych przedmiotów
     */
    public ArrayOfItemsID getArrayOfItemsIdAdded()
    {
        // Returns null until setProperty has handled index 0.
        return array_items_add_id;

    }
    /**
     * Zwraca tablice ID przedmiotow, ktorych nie znaleziono.
     * @return ArrayOfItemsID tablica ID przedmiotow, ktorych nie znaleziono
     */
    public ArrayOfItemsID getArrayOfItemsIdNotFound()
    {
        return array_items_not_found;
    }

    /**
     * Zwraca tablice ID aukcji usunietych przez administratora Allegro.
     * @return ArrayOfItemsID tablica ID aukcji usunietych przez administratora Allegro
     */
    public ArrayOfItemsID getArrayOfItemsIdAdminKilled()
    {

        return array_items_admin_killed;
    }

    public Object getProperty(int arg0) {

        return this;
    }

    public int getPropertyCount() {

        // Three ID arrays at indexes 0 to 2, in the same order in getPropertyInfo and setProperty.
        return 3;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doAddWatchListResponse", getClass());
        // One ArrayOfItemsID registration serves all three fields.
        new ArrayOfItemsID().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "arrayItemsAddId";
                info.type = (new ArrayOfItemsID()).getClass();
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
     * Each case expects a Vector<Long> and copies its elements, in order, into a new
     * ArrayOfItemsID that replaces any earlier array. An empty vector gives an empty array. A null
     * value throws NullPointerException when the loop starts.
     */
    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // The generic cast is unchecked. A non-Vector value fails here, and a non-Long
                // element fails only when the loop reaches it.
                Vector<Long> vector_items_add_id = (Vector<Long>) value;
                array_items_add_id = new ArrayOfItemsID();
                for (Long array_item : vector_items_add_id)
                {
                    array_items_add_id.add(array_item);
                }
                break;

            case 1 :
                Vector<Long> vector_items_not_found = (Vector<Long>) value;
                array_items_not_found = new ArrayOfItemsID();
                for (Long array_item : vector_items_not_found)
                {
                    array_items_not_found.add(array_item);
                }
                break;

            case 2 :
                Vector<Long> vector_items_admin_killed = (Vector<Long>) value;
                array_items_admin_killed = new ArrayOfItemsID();
                for (Long array_item : vector_items_admin_killed)
                {
                    array_items_admin_killed.add(array_item);
                }
                break;

            default :
                break;
        }
    }

    public String toString() {

        return "";
    }
}
