/*
 * Wraps the reply of the add-to-watch-list call, whose single slot watchListInfo holds a
 * WatchListInfoStruct. register maps the reply element to this class and chains to
 * WatchListInfoStruct.register, which maps its nested arrays. Registering this one class therefore
 * sets up mappings for the whole tree before parsing.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doAddToWatchListResponse extends BaseObject {

    /**
     * Obiekt przechowujacy infmormacje o przedmiotach, ktore znajduja sie w Watch Li¶cie
     */
    public WatchListInfoStruct mWatchListInfoStruct;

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
                info.name = "watchListInfo";
                info.type = (new WatchListInfoStruct()).getClass();
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :
                // Index 0 is the only slot, matching the count of 1; other indexes are ignored and
                // a value of another class raises ClassCastException.
                mWatchListInfoStruct = (WatchListInfoStruct) value;
                break;

            default :
                break;
        }
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doAddToWatchListResponse", getClass());
        new WatchListInfoStruct().register(sse);
    }

    public String toString() {

        return "";
    }
}
