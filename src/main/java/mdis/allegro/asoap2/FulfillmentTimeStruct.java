/*
 * Holds a pair of integer bounds, from and to, that a ksoap2 envelope can both read and write.
 * getProperty returns them at index 0 and 1, setProperty stores them, and getPropertyInfo names
 * them fulfillmentTimeFrom and fulfillmentTimeTo. setOption sets the from bound and setValue sets
 * the to bound.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FulfillmentTimeStruct extends BaseObject  {

	/**
	 * Both bounds start at 0, so a struct written out without any setter call sends 0 for each.
	 */
	public Integer mFulfillmentTimeFrom = 0;
	public Integer mFulfillmentTimeTo = 0;
	
	public void setOption(Integer iOption) {
		mFulfillmentTimeFrom = iOption;
	}
	
	public void setValue(Integer iValue) {
		mFulfillmentTimeTo = iValue;
	}
	
	// metody interfejsu propertiesWrapper 
	
	@Override
	public Object getProperty(int i) {
		Object ret = null;
			switch (i) {
			case 0 : { 
				ret = mFulfillmentTimeFrom;
				break;
			}
			case 1 : {
				ret = mFulfillmentTimeTo;
				break;
			}
			
			default: {
				// Any index other than 0 or 1 throws, so getPropertyCount must stay at 2 unless a
				// matching case is added here too.
				throw new RuntimeException ("FulfillmentTimeStruct: false property ID");
				
			}
		}
		
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable properties,
			PropertyInfo propertyinfo) {
		
		  switch (i) {
		  		case 0: { 
		  			propertyinfo.name = "fulfillmentTimeFrom";
		  			propertyinfo.type = PropertyInfo.INTEGER_CLASS;
		  			break;
		  		}
		  		case 1 : {
		  			propertyinfo.name = "fulfillmentTimeTo";
		  			propertyinfo.type = PropertyInfo.INTEGER_CLASS;
		  			break;
		  		}
		  }  	
		
	}
		
	@Override
	public void setProperty(int i, Object obj) {

		switch (i) {
			case 0 : { 
				mFulfillmentTimeFrom = (Integer) obj;
				break;
			}
			case 1 : {
				mFulfillmentTimeTo = (Integer) obj;
				break;
			}
			
		}
		
	}

	public void register(SoapSerializationEnvelope soapEnvelope) {
		
		soapEnvelope.addMapping("https://webapi.allegro.pl/service.php", "FulfillmentTimeStruct", this.getClass());
	
	}
	
	public String toString() {
		return "OK";
	}
	
}
