/*
 * Represents a response holding a list of states, exposed to ksoap2 as one property named
 * states-info-array. register maps this type and, through ArrayOfStateInfoStruct.register, the
 * list and element types too. When the parser delivers the list, setProperty copies its elements
 * into a fresh ArrayOfStateInfoStruct kept in mArrayOfStateInfoStruct, which getProperty returns
 * for any index.
 */
package mdis.allegro.asoap2.systeminfo;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Container class for System Info objects. Used in API communication.
 */
public class doGetStatesInfoResponse implements KvmSerializable {
    /**
     * Namespace used only for this type's own mapping in register.
     */
    protected static final String NAMESPACE = "urn:AllegroWebApi";
    /**
     * Null until setProperty receives index 0.
     */
    public ArrayOfStateInfoStruct mArrayOfStateInfoStruct;

    /** Constructor */
    public doGetStatesInfoResponse() {
    }

    @Override
    public Object getProperty(int index) {
        return mArrayOfStateInfoStruct;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "doGetStatesInfoResponse", this.getClass());
        ArrayOfStateInfoStruct item = new ArrayOfStateInfoStruct();
        item.register(envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "states-info-array";
                info.type = new ArrayOfStateInfoStruct().getClass();
                break;
            default:
                break;
        }//switch
        return;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // Any vector is accepted and copied element by element, so the field never shares
                // the parser's vector. A second call replaces earlier elements, and a null value
                // throws NullPointerException in the loop.
                Vector<StateInfoStruct> v = (Vector<StateInfoStruct>) value;
                this.mArrayOfStateInfoStruct = new ArrayOfStateInfoStruct();
                for (StateInfoStruct i : v) {
                    mArrayOfStateInfoStruct.add(i);
                }//for
                break;
            default:
                break;
        }//switch
        return;
    }

    @Override
    public String toString() {
        String empty = "";
        return empty.toString();
    }
}//doGetStatesInfoResponse
