/*
 * Carries one state record, an integer id and a name, for ksoap2 parsing. ksoap2 learns the two
 * property names and types from getPropertyInfo and stores each parsed value through setProperty
 * at the same index, so the index order in both methods must stay in step. register maps the type
 * name in an envelope.
 */
package mdis.allegro.asoap2.systeminfo;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Container class for System Info objects. Used in API communication.
 */
public class StateInfoStruct extends BaseObject {
    /**
     * Set from index 0 and left null until that property is parsed.
     */
    public Integer state_id;
    public String state_name;

    /** Constructor */
    public StateInfoStruct() {
    }

    @Override
    public Object getProperty(int index) {
        throw new RuntimeException("StateInfoStruct.getProperty is not implemented yet");
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                // Index 0 is the integer state id and index 1 is the name; other indexes leave
                // info unchanged.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "state-id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "state-name";
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The casts assume the types declared in getPropertyInfo, so a value of another
                // type throws ClassCastException, while unknown indexes are ignored.
                this.state_id = (Integer) value;
                break;
            case 1:
                this.state_name = (String) value;
                break;
            default:
                break;
        }//switch
        return;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "StateInfoStruct", this.getClass());
    }//register

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Throws NullPointerException if state_id was never set. A state with id 3 and name X
        // yields "3,X,", and the trailing comma separates entries when ArrayOfStateInfoStruct
        // joins them.
        buffer.append(this.state_id.toString());
        buffer.append(",");
        buffer.append(this.state_name);
        buffer.append(",");
        return ( buffer.toString() );
    }//toString
}//StateInfoStruct
