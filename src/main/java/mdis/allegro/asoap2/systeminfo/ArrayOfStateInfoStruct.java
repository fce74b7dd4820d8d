/*
 * Holds a list of StateInfoStruct entries as one ksoap2 serializable value. register adds the
 * mapping for this list type and then registers the element type, so one call maps both. During
 * parsing, ksoap2 sees one property named item and passes values to setProperty. setProperty
 * appends either a single element or every element of a vector. getProperty hands back the list
 * itself.
 */
package mdis.allegro.asoap2.systeminfo;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Container class for StateInfoStruct objects. Used in API communication.
 */
public class ArrayOfStateInfoStruct extends Vector<StateInfoStruct> implements KvmSerializable {
    private static final long serialVersionUID = -6161592172792192269L;

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("urn:AllegroWebApi", "ArrayOfStateInfoStruct", this.getClass());
        StateInfoStruct item = new StateInfoStruct();
        item.register(envelope);
    }//register

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "item";
                info.type = new StateInfoStruct().getClass();
                break;
            // Any index other than 0 leaves info unchanged, which matches the single property
            // reported by getPropertyCount.
            default:
                break;
        }//switch
        return;
    }

    @Override
    public Object getProperty(int index) {
        // Returns the whole list for any index, not one element of it.
        return this;
    }//getProperty

    @Override
    public int getPropertyCount() {
        return 1;
    }//getPropertyCount

    @SuppressWarnings("unchecked")
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // A single parsed element is appended directly. Anything else is cast to a vector
                // and its elements are appended in order, so a value of another type throws
                // ClassCastException and null throws NullPointerException at size().
                if (value instanceof StateInfoStruct) {
                    this.addElement((StateInfoStruct) value);
                    break;
                }//if
                Vector<StateInfoStruct> v = (Vector<StateInfoStruct>) value;
                for (Integer i = 0; i < v.size(); i++) {
                    this.addElement(v.elementAt(i));
                }//for
                break;
            default:
                break;
        }//switch
    }//setProperty

    @Override
    public synchronized String toString() {
        StringBuffer buffer = new StringBuffer();
        // Joins each element's text with no separator beyond the trailing comma
        // StateInfoStruct.toString adds, so an empty list yields an empty string.
        for (Integer i = 0; i < this.size(); i++) {
            buffer.append(this.elementAt(i).toString());
        }//for
        return buffer.toString();
    }//toString
}//ArrayOfStateInfoStruct
