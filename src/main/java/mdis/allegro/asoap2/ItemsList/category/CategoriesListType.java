/*
 * Maps the SOAP type CategoriesListType to a Java object that holds a category tree array and a
 * category path array. register adds this class's mapping to the envelope and then calls register
 * on both array types. getPropertyInfo and setProperty use the same indices, 0 for categoriesTree
 * and 1 for categoriesPath, and getPropertyCount sets the upper bound.
 */
package mdis.allegro.asoap2.ItemsList.category;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CategoriesListType extends BaseObject
{
	/**
	 * Both fields start as new instances, so they are non-null until setProperty stores null in
	 * them.
	 */
	public ArrayOfCategorytreetype categoriesTree = new ArrayOfCategorytreetype();
	public ArrayOfCategorypathtype categoriesPath = new ArrayOfCategorypathtype();
	
	public Object getProperty(int index) {
		return null;
	}

	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php","CategoriesListType",this.getClass());
		new ArrayOfCategorytreetype().register(envelope);
		new ArrayOfCategorypathtype().register(envelope);
	}

	/**
	 * Any index other than 0 or 1 leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = new ArrayOfCategorytreetype().getClass();
				info.name = "categoriesTree";
				break;
			case 1:
				info.type = new ArrayOfCategorypathtype().getClass();
				info.name = "categoriesPath";
				break;
		}
	}

	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				categoriesTree = (ArrayOfCategorytreetype) value;
				break;
			case 1:
				categoriesPath = (ArrayOfCategorypathtype) value;
				break;
		}
	}
	
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		return s.toString();
	}

}
