/*
 * Maps the SOAP type FilterValueType onto a value id, a value name and a count. register adds the
 * type mapping. getPropertyInfo describes the fields and setProperty fills them by index, 0 for
 * id, 1 for name and 2 for count, and getPropertyCount returns 3.
 */
package mdis.allegro.asoap2.ItemsList.filters;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FilterValueType extends BaseObject
{
	/**
	 * Fields default to empty strings and -1 instead of null; setProperty replaces them, and a
	 * null value passed there does store null.
	 */
	public String filterValueId = "";
	public String filterValueName = "";
	public Integer filterValueCount = -1;
	
	public Object getProperty(int index) {
		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php","FilterValueType",this.getClass());
	}

	public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterValueId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterValueName";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "filterValueCount";
				break;
		}
	}

	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				filterValueId = (String)value;
				break;
			case 1:
				filterValueName = (String) value;
				break;
			case 2:
				filterValueCount = (Integer) value;
				break;
		}
	}
	
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		return s.toString();
	}

}
