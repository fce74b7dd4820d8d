/*
 * Pairs a price kind with its amount as two SOAP properties. register binds the type name to this
 * class, and getPropertyInfo and setProperty share the index order: kind, then amount.
 */
package mdis.allegro.asoap2.ItemsList.Item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class PriceInfoType extends BaseObject
{
        public String priceType;
        public Float priceValue;

        public Object getProperty(int index) {
                return null;
        }

        public int getPropertyCount() {
                return 2;
        }

        public void register(SoapSerializationEnvelope envelope)
        {
        	envelope.addMapping("https://webapi.allegro.pl/service.php", "PriceInfoType", this.getClass());
        }

        public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
                switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "priceType";
                        break;
                case 1:
                        // Declares index 1 as a float class, matching the Float cast in
                        // setProperty; an amount arriving as any other object, such as a String,
                        // throws ClassCastException there.
                        info.type = PropertyInfo.FLOAT_CLASS;
                        info.name = "priceValue";
                        break;
                }
        }

        public void setProperty(int index, Object arg1) {
                switch(index){
                case 0:
                        priceType = (String) arg1;
                        break;
                case 1:
                        priceValue = (Float) arg1;
                        break;
                }
        }

		public String toString()
		{
			StringBuffer result = new StringBuffer();
			
			return result.toString();
		}
}
