/*
 * Describes a seller as five SOAP properties: id, login, rating, icons value and country id.
 * ksoap2 fills them through the index-based getPropertyInfo and setProperty pair once register has
 * mapped the type name to this class.
 */
package mdis.allegro.asoap2.ItemsList.Item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class UserInfoType extends BaseObject
{
        public Integer userId;
        /**
         * Starts as an empty string rather than null, so a response without a login element leaves
         * it empty; a null value passed at index 1 still makes it null.
         */
        public String userLogin = "";
        public Integer userRating;
        public Integer userIcons;
        public Integer countryId;

        public Object getProperty(int index) {
                return null;
        }

        public int getPropertyCount() {
        	// Five indices, 0 to 4, matching the cases in both switches.
        	return 5;
        }

        public void register(SoapSerializationEnvelope envelope)
        {
        	envelope.addMapping("https://webapi.allegro.pl/service.php", "UserInfoType", this.getClass());
        }

        public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        	switch (index) {
        		case 0:
        			info.type = PropertyInfo.INTEGER_CLASS;
        			info.name = "userId";
        			break;
        		case 1:
        			info.type = PropertyInfo.STRING_CLASS;
        			info.name = "userLogin";
        			break;
        		case 2:
        			info.type = PropertyInfo.INTEGER_CLASS;
        			info.name = "userRating";
        			break;
        		case 3:
        			info.type = PropertyInfo.INTEGER_CLASS;
        			info.name = "userIcons";
        			break;
        		case 4:
        			info.type = PropertyInfo.INTEGER_CLASS;
        			info.name = "countryId";
        			break;
        	}
        }

        public void setProperty(int index, Object arg1) {
        	switch (index) {
        		case 0:
        			// Indices 0, 2, 3 and 4 cast to Integer and index 1 to String, in the same
        			// order that getPropertyInfo declares; a value of the wrong type throws
        			// ClassCastException.
        			userId = (Integer) arg1;
        			break;
        		case 1:
        			userLogin = (String) arg1;
        	        break;
        		case 2:
        			userRating = (Integer) arg1;
        			break;
        		case 3:
        			userIcons = (Integer) arg1;
        			break;
        		case 4:
        			countryId = (Integer) arg1;
        	      	 break;
        	}
        }

		public String toString()
		{
			StringBuffer result = new StringBuffer();
			
			return result.toString();
		}
}
