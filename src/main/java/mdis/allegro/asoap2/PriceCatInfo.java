/*
 * Carries a minimum and a maximum price as two float properties. Both start at 0 and are set with
 * setPriceMin and setPriceMax. The envelope reads them through getProperty at indexes 0 and 1, in
 * the same order that getPropertyInfo names them.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PriceCatInfo extends BaseObject {
	private Float price_min = Float.valueOf(0);
	private Float price_max = Float.valueOf(0);
	
	public PriceCatInfo()
	{
	}

	public void setPriceMin(Float min) { price_min = min; }
	public void setPriceMax(Float max) { price_max = max; }

	
	@Override
	public Object getProperty(int index) {
		switch(index) {
		case 0:
			return price_min;
		case 1:
			return price_max;
		}
		// Any index other than 0 or 1 ends here with a RuntimeException.
		throw new RuntimeException("DurationTimeInfo: false property ID");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			info.name = "priceMin";
			info.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 1:
			info.name = "priceMax";
			info.type = PropertyInfo.FLOAT_CLASS;
			break;
		}
	}

	public void setProperty(int index, Object value) {}

	public void register(SoapSerializationEnvelope envelope) {
        // Maps this type name under the service namespace to this class.
        envelope.addMapping("https://webapi.allegro.pl/service.php", "PriceCatInfo", this.getClass());
	}

	public String toString() {
		return "OK";
	}
}
