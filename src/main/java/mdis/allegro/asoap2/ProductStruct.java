/*
 * Holds a product record parsed from a SOAP response: an id, a name, a description, an image list
 * and the product's parameters. register maps this type, then registers ArrayOfProductImagesList
 * and ProductParametersGroupStruct, which in turn registers its own parameter list type. One call
 * therefore prepares the envelope for the whole tree of types. setProperty converts each wire
 * value into a field, and toString prints a one-line summary.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A product record. The parameters of all its groups are kept in one list.
 */
public class ProductStruct extends BaseObject {
	public Long product_id;
	public String product_name;
	public String product_description;
	public ArrayOfProductImagesList product_images_list;
	public ArrayOfProductParametersStruct product_parameters_list;
	
	public ProductStruct()
	{
	}

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ProductStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Five indexes, 0 to 4, match the cases in getPropertyInfo and setProperty.
		return 5;
	}

	public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "ProductStruct", this.getClass());
        (new ArrayOfProductImagesList()).register(envelope);
        (new ProductParametersGroupStruct()).register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "productId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "productName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "productDescription";
			break;
		case 3:
			info.type = (new ArrayOfProductImagesList()).getClass();
			info.name = "productImagesList";
			break;
		case 4:
			info.type = (new ProductParametersGroupStruct()).getClass();
			info.name = "productParametersGroupList";
			break;			
		}
	}

	/**
	 * Index 0 parses the value's text as a long, so non-numeric text throws NumberFormatException.
	 * Index 3 rebuilds the image list from a Vector of strings, index 4 the parameter list from a
	 * Vector of groups.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			product_id = Long.parseLong(value.toString());
			break;
		case 1:
			product_name = value.toString();
			break;
		case 2:
			product_description = value.toString();
			break;
		case 3:
			Vector<String> v = (Vector<String>) value;
			
			product_images_list = new ArrayOfProductImagesList();

			for (String i: v) {
				product_images_list.add(i);
			}
			break;
		case 4:
			// Each call starts a new list. Parameters are appended in group order, so groups
			// holding 2 and 3 parameters give a list of five items. Group names are not kept.
			product_parameters_list = new ArrayOfProductParametersStruct();
			for (ProductParametersGroupStruct g: (Vector<ProductParametersGroupStruct>) value) {
				// A group whose list was never set adds nothing, instead of failing on addAll.
				if (g.product_parameters_values != null)
					product_parameters_list.addAll(g.product_parameters_values);
			}
			break;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		// product_id must be set before toString is called, or this line throws
		// NullPointerException. A null name or description prints as "null": id 5, name "A" and no
		// description give "5,A,null" followed by a newline.
		buf.append(product_id.toString());
		buf.append(",");
		buf.append(product_name);
		buf.append(",");
		buf.append(product_description);
		buf.append("\n");
		return buf.toString();
	}
}
