/*
 * Receives the category sell-form fields reply. register maps the response element to this class
 * and registers SellFormFieldsForCategoryStruct. ksoap2 then reads the single property
 * sellFormFieldsForCategory through getPropertyInfo and hands the decoded struct to setProperty,
 * which stores it in mFormFields.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetSellFormFieldsForCategoryResponse implements KvmSerializable
{
	public SellFormFieldsForCategoryStruct mFormFields;
	public Object getProperty(int index) { return this; }
	public int getPropertyCount() {	return 1; }
	
	public void register(SoapSerializationEnvelope envelope) 
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doGetSellFormFieldsForCategoryResponse", getClass ());
		SellFormFieldsForCategoryStruct obj = new SellFormFieldsForCategoryStruct();
		obj.register(envelope);
	}

	public void setProperty(int index, Object value) 
	{
		switch(index)
    	{
    		case 0:
    			// Keeps the decoded struct object itself; a value of any other type throws
    			// ClassCastException.
    			mFormFields = (SellFormFieldsForCategoryStruct) value;
    			break;
    	}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    switch(index)
    	{
    		case 0:
    			info.name = "sellFormFieldsForCategory";
    			info.type = new SellFormFieldsForCategoryStruct().getClass();
    			break;
    	}
	}

	public String toString() 
	{
		return "";
	}
}
