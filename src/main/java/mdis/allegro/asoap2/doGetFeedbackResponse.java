/*
 * Wraps a feedback reply with two slots: the list of feedback entries and a count. register maps
 * this element and ArrayOfFeedbackList. getPropertyInfo declares feedbackList with that array type
 * and feedbackCount as an integer. setProperty stores each decoded value by casting it, so both
 * switch tables must keep the same index order.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi.
 */
public class doGetFeedbackResponse implements KvmSerializable {

    // -------------------------- POLA KLASY ---------------------------
    /**
     * Lista ocen
     */
    public ArrayOfFeedbackList mFeedbackList;

    /**
     * Iloœæ ocen pobranych z WebApi
     */
    public Integer feedback_count;

    public Object getProperty(int arg0) {

        // Returns the object itself for every index, not the value of a slot.
        return this;
    }

    public int getPropertyCount() {

        return 2;
    }

    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping("https://webapi.allegro.pl/service.php", "doGetFeedbackResponse", getClass());
        new ArrayOfFeedbackList().register(sse);
    }

    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info) {

        switch (index)
        {
            case 0 :
                info.name = "feedbackList";
                info.type = (new ArrayOfFeedbackList()).getClass();
                break;

            case 1 :
                info.name = "feedbackCount";
                // INTEGER_CLASS makes the parser deliver an Integer, which is what the cast at
                // index 1 expects.
                info.type = PropertyInfo.INTEGER_CLASS;
                break;

            default :
                break;
        }
    }

    public void setProperty(int index, Object value) {

        switch (index)
        {
            case 0 :

                // A null value clears the list; a value of another class raises
                // ClassCastException.
                mFeedbackList = (ArrayOfFeedbackList) value;
                break;

            case 1 :

                // The count is stored as received and is not checked against the size of the list.
                feedback_count = (Integer) value;
                break;

            default :
                break;
        }
    }

    public String toString() {

        return "";
    }
}
