/*
 * Maps the SOAP type CategoryTreeType onto four public fields: the id, name and parent id also
 * used in CategoryPathType, plus an item count. getPropertyInfo and setProperty follow the same
 * index order, 0 id, 1 name, 2 parent id and 3 item count. getPropertyCount returns 4, so callers
 * walk indices 0 to 3.
 */
package mdis.allegro.asoap2.ItemsList.category;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CategoryTreeType extends BaseObject
{
	public Integer categoryId;
	public String categoryName;
	public Integer categoryParentId;
	public Integer categoryItemsCount;

	public Object getProperty(int index) {
		return null;
	}

	/**
	 * Must equal the number of cases in getPropertyInfo and setProperty; adding a field means
	 * adding a case to both methods and raising this count.
	 */
	public int getPropertyCount() {
		return 4;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php","CategoryTreeType",this.getClass());
	}

	public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "categoryId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "categoryName";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "categoryParentId";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "categoryItemsCount";
				break;
		}
	}
			
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				categoryId = (Integer)value;
				break;
			case 1:
				categoryName = (String) value;
				break;
			case 2:
				categoryParentId = (Integer) value;
				break;
			case 3:
				categoryItemsCount = (Integer) value;
				break;
		}
	}
	
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		return s.toString();
	}

}
