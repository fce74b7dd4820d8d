/*
 * Describes one sell form field in the field list as a flat record of twenty integer and string
 * values that ksoap2 fills while parsing. register maps the SOAP type name to this class.
 * getPropertyInfo and setProperty share one index scheme from 0 to 19: getPropertyInfo gives the
 * wire name and declared type, and setProperty casts the value into the matching field.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class SellFormType extends BaseObject {
	
	public Integer sell_form_id;
	/**
	 * Starts as an empty string, so toString returns "" rather than "null" until a title is
	 * parsed.
	 */
	public String sell_form_title = "";
	public Integer sell_form_cat;
	public Integer sell_form_type;
	public Integer sell_form_res_type;
	public Integer sell_form_def_value;
	public Integer sell_form_opt;
	public Integer sell_form_pos;
	public Integer sell_form_length;
	/**
	 * The minimum and maximum are kept as the raw strings received, with no parsing.
	 */
	public String sell_min_value;
	public String sell_max_value;
	public String sell_form_desc;
	public String sell_form_opts_values;
	public String sell_form_field_desc;
	public Integer sell_form_param_id;
	public String sell_form_param_values;
	public Integer sell_form_parent_id;
	public String sell_form_parent_value;
	public String sell_form_unit;
	public Integer sell_form_options;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("SellFormType.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getPropertyInfo and setProperty, because ksoap2
		// matches incoming elements only against indexes 0 to count minus one.
		return 20;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"SellFormType", this.getClass());
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// Each case names the XML element and declares its type. An element such as
		// sellFormParamId is matched by name to index 14, and that same index is then passed to
		// setProperty.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormTitle";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormCat";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormType";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormResType";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormDefValue";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormOpt";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormPos";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormLength";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellMinValue";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellMaxValue";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormDesc";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormOptsValues";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormFieldDesc";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormParamId";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormParamValues";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormParentId";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormParentValue";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellFormUnit";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellFormOptions";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each cast must agree with the type declared for its index in getPropertyInfo, with
		// INTEGER_CLASS paired with Integer and STRING_CLASS with String. A value of another type
		// makes the cast throw ClassCastException.
		switch (index) {
		case 0:
			this.sell_form_id = (Integer)value;
			break;
		case 1:
			this.sell_form_title = (String)value;
			break;
		case 2:
			this.sell_form_cat = (Integer)value;
			break;
		case 3:
			this.sell_form_type = (Integer)value;
			break;
		case 4:
			this.sell_form_res_type = (Integer)value;
			break;
		case 5:
			this.sell_form_def_value = (Integer)value;
			break;
		case 6:
			this.sell_form_opt = (Integer)value;
			break;
		case 7:
			this.sell_form_pos = (Integer)value;
			break;
		case 8:
			this.sell_form_length = (Integer)value;
			break;
		case 9:
			this.sell_min_value = (String)value;
			break;
		case 10:
			this.sell_max_value = (String)value;
			break;
		case 11:
			this.sell_form_desc = (String)value;
			break;
		case 12:
			this.sell_form_opts_values = (String)value;
			break;
		case 13:
			this.sell_form_field_desc = (String)value;
			break;
		case 14:
			this.sell_form_param_id = (Integer)value;
			break;
		case 15:
			this.sell_form_param_values = (String)value;
			break;
		case 16:
			this.sell_form_parent_id = (Integer)value;
			break;
		case 17:
			this.sell_form_parent_value = (String)value;
			break;
		case 18:
			this.sell_form_unit = (String)value;
			break;
		case 19:
			this.sell_form_options = (Integer)value;
			break;
		// An index outside 0 to 19 is ignored and leaves every field unchanged.
		default:
			break;
			}
	}
	
	/**
	 * Returns the title alone, for example "" for a new instance.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(sell_form_title);
		return sb.toString();
	}
	
}
