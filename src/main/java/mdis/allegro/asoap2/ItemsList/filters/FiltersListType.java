/*
 * Maps the SOAP type FiltersListType onto a filter's descriptive strings, a range flag, an array
 * size, a nested array of filter values and a nested FilterRelationType. register adds this
 * class's mapping and then calls register on both nested types, so they are mapped in the same
 * envelope. getPropertyInfo and setProperty follow one index order from 0 to 8 that matches the
 * field declaration order, and getPropertyCount returns 9.
 */
package mdis.allegro.asoap2.ItemsList.filters;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FiltersListType extends BaseObject
{
	public String filterId;
	public String filterName;
	public String filterType;
	public String filterControlType;
	public String filterDataType;
	/**
	 * These boxed fields start as null, as do the five strings above.
	 */
	public Boolean filterIsRange;
	public Integer filterArraySize;
	/**
	 * Only these two nested objects start non-null; the arrays inside the FilterRelationType also
	 * start as new ArrayOfString instances.
	 */
	public ArrayOfFiltervaluetype filterValues = new ArrayOfFiltervaluetype();
	public FilterRelationType filterRelations = new FilterRelationType();
	
	public Object getProperty(int index) 
	{
		return null;
	}

	public int getPropertyCount() {
		return 9;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php","FiltersListType",this.getClass());
		new ArrayOfFiltervaluetype().register(envelope);
		new FilterRelationType().register(envelope);
	}

	/**
	 * Cases 0 to 4 are strings, 5 is Boolean, 6 is Integer, and 7 and 8 are the nested types; an
	 * index of 9 or more leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterName";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterType";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterControlType";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "filterDataType";
				break;
			case 5:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "filterIsRange";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "filterArraySize";
				break;
			case 7:
				info.type = new ArrayOfFiltervaluetype().getClass();
				info.name = "filterValues";
				break;
			case 8:
				info.type = new FilterRelationType().getClass();
				info.name = "filterRelations";
				break;
		}
	}

	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				filterId = (String) value;
				break;
			case 1:
				filterName = (String) value;
				break;
			case 2:
				filterType = (String) value;
				break;
			case 3:
				filterControlType = (String) value;
				break;
			case 4:
				filterDataType = (String) value;
				break;
			case 5:
				filterIsRange = (Boolean) value;
				break;
			case 6:
				filterArraySize = (Integer) value;
				break;
			case 7:
				filterValues = (ArrayOfFiltervaluetype) value;
				break;
			case 8:
				filterRelations = (FilterRelationType) value;
				break;
		}
	}
	
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		return s.toString();
	}
	
}
