/*
 * Carries one photo entry (its size, its URL string and a main-photo flag) as three SOAP
 * properties read through ksoap2. register maps the type name to this class, getPropertyInfo gives
 * each index its name and type, and setProperty stores the value at that index.
 */
package mdis.allegro.asoap2.ItemsList.Item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class PhotoInfoType extends BaseObject
{
        public String photoSize;
        public String photoUrl;
        public Boolean photoIsMain;

        @Override
        public Object getProperty(int index) {
                return null;
        }

        @Override
        public int getPropertyCount() {
                // Indices 0 to 2 are queried, matching the three cases in each switch below.
                return 3;
        }

        public void register(SoapSerializationEnvelope envelope)
        {
                envelope.addMapping("https://webapi.allegro.pl/service.php", "PhotoInfoType", this.getClass());
        }

        @Override
        public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
                switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "photoSize";
                        break;
                case 1:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "photoUrl";
                        break;
                case 2:
                        info.type = PropertyInfo.BOOLEAN_CLASS;
                        info.name = "photoIsMain";
                        break;
                }
        }

        @Override
        public void setProperty(int index, Object arg1) {
                switch(index){
                case 0:
                        // Indices 0 and 1 keep the strings exactly as received with no parsing;
                        // index 2 must be a Boolean or the cast throws, and unknown indices are
                        // ignored.
                        photoSize = (String) arg1;
                        break;
                case 1:
                        photoUrl = (String) arg1;
                        break;
                case 2:
                        photoIsMain = (Boolean) arg1;
                        break;
                }
        }

		public String toString()
		{
			StringBuffer result = new StringBuffer();
			
			return result.toString();
		}
}
