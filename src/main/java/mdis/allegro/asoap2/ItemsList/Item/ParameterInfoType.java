/*
 * Holds one named item parameter as four SOAP properties, with its list of values carried by the
 * shared ArrayOfString type. register maps this type name to the class and also registers
 * ArrayOfString, so the list can be built while parsing. getPropertyInfo and setProperty then use
 * the same index order: name, values, unit, range flag.
 */
package mdis.allegro.asoap2.ItemsList.Item;

import java.util.Hashtable;

import mdis.allegro.asoap2.ArrayOfString;
import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class ParameterInfoType extends BaseObject
{
        public String parameterName;
        public ArrayOfString parameterValue;
        public String parameterUnit;
        public Boolean parameterIsRange;

        @Override
        public Object getProperty(int index) {
                return null;
        }

        @Override
        public int getPropertyCount() {
                // Four indices, 0 to 3, are queried; a new field needs a higher count and a case
                // at the same index in both switches.
                return 4;
        }

        public void register(SoapSerializationEnvelope envelope)
        {
                envelope.addMapping("https://webapi.allegro.pl/service.php", "ParameterInfoType", this.getClass());
                (new ArrayOfString()).register(envelope);
        }

        @Override
        public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
                switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "parameterName";
                        break;
                case 1:
                        // The class of a fresh ArrayOfString tells the envelope which registered
                        // type to build for parameterValue, which relies on the mapping added in
                        // register.
                        info.type = (new ArrayOfString()).getClass();
                        info.name = "parameterValue";
                        break;
                case 2:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "parameterUnit";
                        break;
                case 3:
                        info.type = PropertyInfo.BOOLEAN_CLASS;
                        info.name = "parameterIsRange";
                        break;
                }
        }

        @Override
        public void setProperty(int index, Object arg1) {
                switch(index){
                case 0:
                        parameterName = (String) arg1;
                        break;
                case 1:
                        parameterValue = (ArrayOfString) arg1;
                        break;
                case 2:
                        parameterUnit = (String) arg1;
                        break;
                case 3:
                        // A Boolean cast, matching BOOLEAN_CLASS at index 3; any other object type
                        // throws ClassCastException, and indices outside 0 to 3 are ignored.
                        parameterIsRange = (Boolean) arg1;
                        break;
                }
        }

		public String toString()
		{
			StringBuffer result = new StringBuffer();
			
			return result.toString();
		}
}
