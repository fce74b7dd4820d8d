/*
 * Holds a sort type and a sort order as two string properties for a ksoap2 request, at indices 0
 * and 1 in the same order in getProperty and getPropertyInfo. The class relies on the implicit
 * no-argument constructor. Its values are set through the public fields, since setProperty throws
 * for every index.
 */
package mdis.allegro.asoap2.ItemsList;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * <b>Description:</b><br>
 * Sort options
 */
public class SortOptionsType extends BaseObject {

    /**
     * rodzaj sortowania
     */
    public String sortType;
    /**
     * kolejność sortowania
     */
    public String sortOrder;

    public Object getProperty(int index) {
        // Null fields are passed through as null, and an index other than 0 or 1 also yields null.
        String prop = null;
        switch (index) {
            case 0:
                prop = this.sortType;
                break;
            case 1:
                prop = this.sortOrder;
                break;
        }
        return prop;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php",
                "SortOptionsType", this.getClass());
    }

    public void getPropertyInfo(int index, Hashtable properties,
            PropertyInfo info) {
        // Any index other than 0 or 1 leaves info untouched.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sortType";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sortOrder";
                break;
        }
    }

    public void setProperty(int index, Object value) {
        throw new RuntimeException("RangeValueType is not implemented yet");
    }

    public String toString() {
        StringBuffer r = new StringBuffer();
        return r.toString();
    }
}
