/*
 * Holds a search reply with five properties: two counts, the result array, the excluded words and
 * the matched categories. register maps the response element and registers the three nested array
 * types. ksoap2 then walks indices 0 to 4, naming each through getPropertyInfo and storing it
 * through setProperty. Both switches share one index order, so adding a property means changing
 * getPropertyCount, both switches and register together.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doSearchResponse extends BaseObject 
{
	public Integer search_count;
	public Integer search_count_featured;
	public ArrayOfSearchResponse search_array;
	public ArrayOfString search_excluded_words;
	public ArrayOfCategoriesStruct search_categories;
	
	@Override
	public Object getProperty(int index) 
	{
	    return this;
	}
	
	public int getPropertyCount() 
	{
	    return 5;
	};

	@Override
	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// Counts are cast, not parsed, so they must arrive as Integer objects or a
    			// ClassCastException follows.
    			search_count = (Integer) value;
	    		break;

    		case 1:
    			search_count_featured = (Integer) value;	
    			break;	

    		case 2:
    			// Arrays are kept as decoded; getSearchArray returns this same object.
    			search_array = (ArrayOfSearchResponse) value;	
    			break;	

    		case 3:
    			search_excluded_words = (ArrayOfString) value;	
    			break;	

    		case 4:
    			search_categories = (ArrayOfCategoriesStruct) value;	
    			break;	
    	}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
	    switch(index)
    	{
			case 0:
	    		info.name = "searchCount";
	    		info.type = PropertyInfo.INTEGER_CLASS;
				break;

			case 1:
	    		info.name = "searchCountFeatured";
	    		info.type = PropertyInfo.INTEGER_CLASS;
				break;
				
			case 2:
	    		info.name = "searchArray";
	    		info.type = new ArrayOfSearchResponse().getClass();
				break;
				
			case 3:
	    		info.name = "searchExcludedWords";
	    		info.type = new ArrayOfString().getClass();
				break;

			case 4:
	    		info.name = "searchCategories";
	    		info.type = new ArrayOfCategoriesStruct().getClass();
				break;
	    }
	}
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doSearchResponse", getClass ());
		// Each nested array type is registered so the envelope can build it when it meets
		// searchArray, searchExcludedWords or searchCategories; a type left out here would have no
		// class mapping.
		ArrayOfSearchResponse aosr = new ArrayOfSearchResponse();	    	
		aosr.register( envelope );
		
		ArrayOfString aos = new ArrayOfString();	    	
		aos.register( envelope );
		
		ArrayOfCategoriesStruct aocs = new ArrayOfCategoriesStruct();	    	
		aocs.register( envelope );
	}
	
	public String toString() 
	{
	    // Only the class label is produced; no field values are printed.
	    StringBuffer sb = new StringBuffer();
	    sb.append( "doSearchResponse: ");
	    return sb.toString();
	}

	/**
	 * Null until index 2 has been set.
	 */
	public ArrayOfSearchResponse getSearchArray() {
		return search_array;
	}
}
