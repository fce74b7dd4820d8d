/*
 * Carries sort settings, a sort type code and a sort order code, as an outgoing ksoap2 value.
 * Callers set the two private fields through setSortType and setSortOrder. ksoap2 then reads them
 * through getProperty under the names sortType and sortOrder, which getPropertyInfo gives at
 * matching indexes. register adds the envelope mapping for this class.
 */
package mdis.allegro.asoap2.userlists;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/** Container class for sort options. Used in API communication. */
public class SortOptionsStruct extends BaseObject {

    /**
     * Both default to 0, which is what gets sent when a setter is never called; passing null to a
     * setter sends null instead.
     */
    private Integer sort_type = 0;
    private Integer sort_order = 0;

    /** Constructor */
    public SortOptionsStruct() {
    }

    public void setSortType(Integer sortType) {
        this.sort_type = sortType;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sort_order = sortOrder;
    }
    
    @Override
    public Object getProperty(int index) {
        Object retVal = null;
        switch (index) {
            case 0:
                retVal = sort_type;
                break;
            case 1:
                retVal = this.sort_order;
                break;
            default:
                // Indexes other than 0 and 1 throw here, while getPropertyInfo leaves info
                // unchanged for them.
                throw new RuntimeException("SortOptionsStruct: false property ID");
        }//switch

        return ( retVal );
    }

    public int getPropertyCount() {
        return 2;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "sortType";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                info.name = "sortOrder";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "SearchOptType", this.getClass());
    }//register

    @Override
    public String toString() {
        String buffer = "OK";
        return buffer.toString();
    }//toString
}//SortOptionsStruct
