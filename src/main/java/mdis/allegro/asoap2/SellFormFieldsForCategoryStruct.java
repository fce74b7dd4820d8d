/*
 * Holds a SOAP reply with a list of sell form fields, a version key and a version string, which
 * ksoap2 fills through the KvmSerializable callbacks. register maps the SOAP type name to this
 * class and then has ArrayOfSellForms register itself, so the envelope can build the nested list
 * as well. register must run before the reply is parsed. While parsing, ksoap2 gets the name and
 * type for each index from getPropertyInfo and passes the value to setProperty under the same
 * index.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class SellFormFieldsForCategoryStruct implements KvmSerializable {
	public ArrayOfSellForms sell_form_fields;
	public Long ver_key;
	public String ver_str;
	
	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"SellFormFieldsForCategoryStruct", this.getClass());
		ArrayOfSellForms m = new ArrayOfSellForms();
		m.register(envelope);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		
		// Index order 0 to 2 must match setProperty, and the wire names differ from the field
		// names: for example, sellFormFieldsVersionKey fills ver_key.
		switch (index) {
		case 0: 
			info.name = "sellFormFieldsList";
			info.type = new ArrayOfSellForms().getClass();
			break;
		case 1:
			info.name = "sellFormFieldsVersionKey";
			info.type = PropertyInfo.LONG_CLASS;
			break;
		case 2:
			info.name = "sellFormFieldsComponentValue";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			// The list arrives as a Vector of SellFormType elements. Each one is copied, in order,
			// into a fresh ArrayOfSellForms, which replaces any list already held.
			Vector<SellFormType> v = (Vector<SellFormType>) value;
			sell_form_fields = new ArrayOfSellForms();
			for (SellFormType i:v) sell_form_fields.add(i);
			break;
		case 1:
			ver_key = (Long)value;
			break;
		case 2:
			ver_str = (String)value;
			break;
		default:
			break;
		}
	}

	public String toString()
	{
	    return "";
	}

}
