/*
 * Models an optional minimum and maximum as a ksoap2 object whose property list shrinks to the
 * bounds that are actually set. getPropertyCount, getProperty and getPropertyInfo all branch on
 * the same two null checks, so a null bound is left out of the property list instead of being
 * written as an empty element. The three methods must stay in step, or a value would be paired
 * with the wrong element name.
 */
package mdis.allegro.asoap2.ItemsList;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * <b>Description:</b><br>
 * Range of minimal and maximal values<br>
 */
public class RangeValueType extends BaseObject {

    /**
     * minimalna wartość
     */
    public String rangeValueMin;
    /**
     * maksymalna wartość
     */
    public String rangeValueMax;

    public RangeValueType() {
    }

    public Object getProperty(int index) {
        Object r = null;
        // With both bounds set, index 0 is the minimum and index 1 the maximum. With one bound
        // set, the index is ignored: rangeValueMin "5" and rangeValueMax null give "5" for index
        // 0. With neither set, the result is null.
        if (this.rangeValueMin != null && this.rangeValueMax != null) {
            switch (index) {
                case 0:
                    r = this.rangeValueMin;
                    break;
                case 1:
                    r = this.rangeValueMax;
                    break;
            }
        } else if (this.rangeValueMin != null) {
            r = this.rangeValueMin;
        } else if (this.rangeValueMax != null) {
            r = this.rangeValueMax;
        }
        return r;
    }

    public int getPropertyCount() {
        // The count starts at 1 for the one-bound case. Both bounds set gives 2, and both null
        // gives 0, so the serializer asks for no properties at all.
        int r = 1;
        if (this.rangeValueMin != null && this.rangeValueMax != null) {
            r = 2;
        } else if (this.rangeValueMin == null && this.rangeValueMax == null) {
            r = 0;
        }
        return r;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php",
                "RangeValueType", this.getClass());
    }

    public void getPropertyInfo(int index, Hashtable properties,
            PropertyInfo info) {
        if (this.rangeValueMin != null && this.rangeValueMax != null) {
            switch (index) {
                case 0:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "rangeValueMin";
                    break;
                case 1:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "rangeValueMax";
                    break;
            }
        } else if (this.rangeValueMin != null) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "rangeValueMin";
        } else if (this.rangeValueMax != null) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "rangeValueMax";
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
