/*
 * Maps the SOAP type FilterRelationType onto three string arrays named for and, or and exclude
 * relations. register adds this class's mapping and calls register on ArrayOfString, so the nested
 * arrays resolve in the same envelope. getPropertyInfo and setProperty share the index order 0
 * relationAnd, 1 relationOr, 2 relationExclude.
 */
package mdis.allegro.asoap2.ItemsList.filters;

import java.util.Hashtable;

import mdis.allegro.asoap2.ArrayOfString;
import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FilterRelationType extends BaseObject
{
	/**
	 * Each field starts as a new ArrayOfString, so it is non-null unless setProperty is given
	 * null.
	 */
	public ArrayOfString relationAnd = new ArrayOfString();
	public ArrayOfString relationOr = new ArrayOfString();
	public ArrayOfString relationExclude = new ArrayOfString();
	
	public Object getProperty(int index) {
		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php","FilterRelationType",this.getClass());
		new ArrayOfString().register(envelope);
	}

	/**
	 * All three indices report the ArrayOfString class, so only the name set here tells the
	 * properties apart; indices above 2 leave info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = new ArrayOfString().getClass();
				info.name = "relationAnd";
				break;
			case 1:
				info.type = new ArrayOfString().getClass();
				info.name = "relationOr";
				break;
			case 2:
				info.type = new ArrayOfString().getClass();
				info.name = "relationExclude";
				break;			
		}
	}

	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				relationAnd = (ArrayOfString) value;
				break;
			case 1:
				relationOr = (ArrayOfString) value;
				break;
			case 2:
				relationExclude = (ArrayOfString) value;
				break;				
		}
	}
	
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		return s.toString();
	}

}
