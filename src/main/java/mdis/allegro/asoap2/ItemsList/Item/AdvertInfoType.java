/*
 * Maps a SOAP element of type AdvertInfoType onto two string fields through the ksoap2 property
 * protocol. register binds the type name to this class, getPropertyInfo names and types each
 * index, and setProperty stores the parsed value at that same index.
 */
package mdis.allegro.asoap2.ItemsList.Item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class AdvertInfoType extends BaseObject
{
        public String serviceId;
        public String advertId;


        @Override
        public Object getProperty(int index) {
                return null;
        }

        @Override
        public int getPropertyCount() {
                // The count bounds the indices, 0 and 1, that the envelope passes to
                // getPropertyInfo and setProperty, so raising it needs matching cases in both
                // switches.
                return 2;
        }

        public void register(SoapSerializationEnvelope envelope)
        {
        	envelope.addMapping("https://webapi.allegro.pl/service.php", "AdvertInfoType", this.getClass());
        }

        @Override
        public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
                switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "serviceId";
                        break;
                case 1:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "advertId";
                        break;
                }
        }

        @Override
        public void setProperty(int index, Object arg1) {
                switch(index){
                case 0:
                        // The cast throws ClassCastException if the envelope hands over anything
                        // but a String or null; an index other than 0 or 1 matches no case and is
                        // ignored.
                        serviceId = (String) arg1;
                        break;
                case 1:
                        advertId = (String) arg1;
                        break;
                }
        }

		public String toString()
		{
			StringBuffer result = new StringBuffer();
			
			return result.toString();
		}
}
