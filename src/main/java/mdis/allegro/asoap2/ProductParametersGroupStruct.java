/*
 * Holds one named group of product parameters, filled while a SOAP response is parsed. register
 * maps this type and then registers ArrayOfProductParametersStruct. setProperty stores index 0 as
 * the group name and copies index 1, which must be a Vector of ProductParametersStruct, into a
 * fresh list. ProductStruct later reads product_parameters_values from each group to build its
 * single parameter list.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductParametersGroupStruct extends BaseObject {
	public String product_group_name;
	public ArrayOfProductParametersStruct product_parameters_values;

	public ProductParametersGroupStruct()
	{
	}

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ProductParametersStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "ProductParametersGroupStruct", this.getClass());
        (new ArrayOfProductParametersStruct()).register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			info.name = "productParametersGroupName";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "productParametersList";
			info.type = (new ArrayOfProductParametersStruct()).getClass();
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// The name comes from calling toString on the value, so a null value throws
			// NullPointerException instead of storing null.
			product_group_name = value.toString();
			break;
		case 1:
			Vector<ProductParametersStruct> v = (Vector<ProductParametersStruct>) value;
			
			// Each call builds a new list, so it replaces any earlier one. An empty Vector gives
			// an empty list, not null.
			product_parameters_values = new ArrayOfProductParametersStruct();

			for (ProductParametersStruct i: v) {
				product_parameters_values.add(i);
			}
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		return buf.toString();
	}
}
