/*
 * Holds one product parameter: a name, a list of string values and a description, all filled
 * through setProperty as a SOAP response is parsed. register maps this type and then registers
 * ArrayOfProductParameterValues, so the values element has a known class. Index 1 must arrive as a
 * Vector of strings, and its items are copied one by one into a new list.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductParametersStruct extends BaseObject {
	public String product_parameter_name;
	public ArrayOfProductParameterValues product_parameter_values;
	public String product_parameter_description;

	public ProductParametersStruct()
	{
	}

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ProductParametersStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "ProductParametersStruct", this.getClass());
        (new ArrayOfProductParameterValues()).register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			info.name = "productParameterName";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "productParameterValues";
			info.type = (new ArrayOfProductParameterValues()).getClass();
			break;
		case 2:
			info.name = "productParameterDescription";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// Indexes 0 and 2 call toString on the value, so a null value throws
			// NullPointerException rather than storing null.
			product_parameter_name = value.toString();
			break;
		case 1:
			Vector<String> v = (Vector<String>) value;
			
			// A new list is created on every call, so a repeated values element replaces the
			// earlier list instead of adding to it. For example, a Vector of "red" and "blue"
			// yields a list of two items.
			product_parameter_values = new ArrayOfProductParameterValues();

			for (String i: v) {
				product_parameter_values.add(i);
			}
			break;
		case 2:
			product_parameter_description = value.toString();
			break;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		return buf.toString();
	}
}
