/*
 * Holds a category browse reply: parent, child and sister category arrays, a search-result array
 * and two item counts. register maps the response element and registers ArrayOfCatInfoStruct and
 * ArrayOfSearchResponse. ksoap2 then walks indices 0 to 5, taking each wire name from
 * getPropertyInfo and handing each decoded value to setProperty. setProperty copies decoded
 * Vectors into fresh typed arrays and parses the counts from their text.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doShowCatResponse implements KvmSerializable 
{
	public ArrayOfCatInfoStruct cat_parent_array;
	public ArrayOfCatInfoStruct cat_child_array;
	public ArrayOfCatInfoStruct cat_sister_array;
	public ArrayOfSearchResponse cat_items_array;
	public Integer cat_items_count;
	public Integer cat_items_count_featured;
	
	public Object getProperty(int index) { return this; }
	public int getPropertyCount() { return 6; }

	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doShowCatResponse", getClass ());
		
		ArrayOfCatInfoStruct aocis = new ArrayOfCatInfoStruct();
		// One registration of ArrayOfCatInfoStruct covers all three category arrays, since they
		// share that type.
		aocis.register( envelope );
		
		ArrayOfSearchResponse aoscr = new ArrayOfSearchResponse();
		aoscr.register( envelope );
	}
	
	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// The raw Vector is copied into a new ArrayOfCatInfoStruct, replacing any earlier
    			// array. Elements must be InfoCatList or the loop throws ClassCastException, and a
    			// null value throws NullPointerException.
    			Vector<InfoCatList> vec = (Vector) value;
		    	cat_parent_array = new ArrayOfCatInfoStruct();
		    	for (InfoCatList type : vec) 
		    		cat_parent_array.add(type);
    			break;
    	
    		case 1:
    			// Reuses the vec variable declared in case 0; its declaration is in scope for the
    			// whole switch block but its assignment is not, so each case assigns before use.
    			vec = (Vector) value;
		    	cat_child_array = new ArrayOfCatInfoStruct();
		    	for (InfoCatList type : vec) 
		    		cat_child_array.add(type);
    			break;
    		case 2:
    			vec = (Vector) value;
		    	cat_sister_array = new ArrayOfCatInfoStruct();
		    	for (InfoCatList type : vec) 
		    		cat_sister_array.add(type);
    			break;
    		case 3:
    			// Parsed from toString() rather than cast, so any decoded value whose text is a
    			// decimal integer works: a value printing as 42 gives 42. Non-numeric text throws
    			// NumberFormatException and null throws NullPointerException.
    			cat_items_count = Integer.parseInt( value.toString() );
    			break;
    		case 4:
    			cat_items_count_featured = Integer.parseInt( value.toString() );
    			break;
    		case 5:
    			// Search results are copied the same way into a new ArrayOfSearchResponse; every
    			// element must be a SearchResponseType.
    			Vector<SearchResponseType> vec2 = (Vector<SearchResponseType>) value;
		    	cat_items_array = new ArrayOfSearchResponse();
		    	for (SearchResponseType type : vec2) 
		    		cat_items_array.add(type);
    			break;
    	}
	}

	/**
	 * This index numbering is the contract with setProperty: index 3 is catItemsCount and 5 is
	 * catItemsArray, although the fields are declared in a different order.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
	    	case 0:
	    		info.name = "catParentArray";
	    		info.type = new ArrayOfCatInfoStruct().getClass();
				break;
	    	case 1:
	    		info.name = "catChildArray";
	    		info.type = new ArrayOfCatInfoStruct().getClass();
				break;
	    	case 2:
	    		info.name = "catSisterArray";
	    		info.type = new ArrayOfCatInfoStruct().getClass();
				break;
    		case 3:
    			info.name = "catItemsCount";
    			info.type = PropertyInfo.INTEGER_CLASS;
    			break;
	    	case 4:
	    		info.name = "catItemsCountFeatured";
	    		info.type = PropertyInfo.INTEGER_CLASS;
				break;
	    	case 5:
	    		info.name = "catItemsArray";
	    		info.type = new ArrayOfSearchResponse().getClass();
				break;
    	}
	}

	/**
	 * Returns an empty string regardless of contents.
	 */
	public String toString() 
	{
		return "";
	}
}
