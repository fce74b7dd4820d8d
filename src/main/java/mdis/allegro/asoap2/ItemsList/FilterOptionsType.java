/*
 * Describes one filter for an item-list request as a ksoap2 serializable object: an id, a list of
 * selected values and a min/max range. The serializer sees them as properties 0, 1 and 2 in that
 * order, and getProperty and getPropertyInfo must keep the same index order so each value gets the
 * right element name and type. register adds this class and its two nested types to the envelope's
 * mapping table.
 */
package mdis.allegro.asoap2.ItemsList;

import java.util.Hashtable;

import mdis.allegro.asoap2.ArrayOfString2;
import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FilterOptionsType extends BaseObject {

    /**
     * id opcji
     */
    public String filterId = "";
    /**
     * wartość listy rozwijanej
     */
    public ArrayOfString2 filterValueId = new ArrayOfString2();
    /**
     * zakres minimalnej i maksymalnej wartości
     */
    public RangeValueType filterValueRange = new RangeValueType();

    public FilterOptionsType() {
    }

    @Override
    public Object getProperty(int index) {
        // An index outside 0 to 2 falls through every case and yields the boxed Integer 0 rather
        // than null.
        Object r = 0;
        switch (index) {
            case 0:
                r = this.filterId;
                break;
            case 1:
                r = this.filterValueId;
                break;
            case 2:
                r = this.filterValueRange;
                break;
        }
        return r;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php",
                "FilterOptionsType", this.getClass());
        // The nested types are registered here too, so one call on this object lets the envelope
        // map the ArrayOfString2 and RangeValueType children it writes.
        new ArrayOfString2().register(envelope);
        new RangeValueType().register(envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "filterId";
                break;
            case 1:
                info.type = new ArrayOfString2().getClass();
                info.name = "filterValueId";
                break;
            case 2:
                info.type = new RangeValueType().getClass();
                info.name = "filterValueRange";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // This throws for every index, so values reach this object only through its public fields.
        throw new RuntimeException("RangeValueType is not implemented yet");
    }

    @Override
    public String toString() {
        StringBuffer r = new StringBuffer();
        return r.toString();
    }
}
