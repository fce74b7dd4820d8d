/*
 * Holds a user's id, login, rating, icons value and country as parsed by ksoap2. getPropertyInfo
 * gives the five element names and types, and setProperty stores each value under the same index.
 * Both switches must therefore list fields in one order: id, login, rating, icons, country, which
 * differs from the field declaration order. register maps the type so that nested user elements,
 * such as the seller in the item structs, can be parsed.
 */
package mdis.allegro.asoap2.userlists;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/** Container class for user info objects. Used in API communication. */
public class UserInfoStruct extends BaseObject {

    /**
     * All five fields stay null until the matching property is parsed.
     */
    public Integer user_id;
    public Integer user_icon;
    public Integer user_country;
    public String user_login;
    public Integer user_rating;

    /** Constructor */
    public UserInfoStruct() {
    }
    

    @Override
    public Object getProperty(int index) {
        throw new RuntimeException("UserInfoStruct.getProperty is not implemented yet");
    }

    public int getPropertyCount() {
        return 5;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "userId";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                info.name = "userLogin";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 2:
                info.name = "userRating";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 3:
                // The element name is plural, but the value is a single Integer stored in
                // user_icon.
                info.name = "userIcons";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 4:
                info.name = "userCountry";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            default:
                break;
        }//switch
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // A value whose type differs from the one declared in getPropertyInfo throws
                // ClassCastException; unknown indexes are ignored.
                user_id = (Integer) value;
                break;
            case 1:
                user_login = (String) value;
                break;
            case 2:
                user_rating = (Integer) value;
                break;
            case 3:
                user_icon = (Integer) value;
                break;
            case 4:
                user_country = (Integer) value;
                break;
            default:
                break;
        }//switch
        return;
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "UserInfoStruct", this.getClass());
    }//register

    @Override
    public String toString() {
        // Only login and rating are shown, each preceded by a line break, and a field that was
        // never parsed prints as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\nUser login: ");
        buffer.append(user_login);
        buffer.append("\nRating: ");
        buffer.append(user_rating);
        return ( buffer.toString() );
    }//toString
}//UserInfoStruct
