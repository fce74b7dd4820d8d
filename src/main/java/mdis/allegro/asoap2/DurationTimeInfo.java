/*
 * Duration structure that callers fill and ksoap2 reads back out. Callers set the option and
 * value, both defaulting to 0. When a DurationTimeInfo element is serialised, ksoap2 reads them
 * through getPropertyInfo and getProperty. setProperty does nothing, so decoded values are not
 * stored.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DurationTimeInfo extends BaseObject {
	private Integer duration_option = 0;
	private Integer duration_value = 0;
	
	public DurationTimeInfo() {
		
	}
	public void setOption(Integer opt) {
		duration_option = opt;
	}
	public void setValue(Integer val) {
		duration_value = val;
	}
	@Override
	public Object getProperty(int index) {
		// Indices 0 and 1 return option and value; any other index throws, matching
		// getPropertyCount of 2.
		Integer ret_val;
		switch(index) {
		case 0:ret_val = duration_option;break;
		case 1:ret_val = duration_value;break;
		default:throw new RuntimeException("DurationTimeInfo: false property ID");
		}
		return ret_val;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch(index) {
			case 0:
				info.name = "durationOption";
				info.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 1:
				info.name = "durationValue";
				info.type = PropertyInfo.INTEGER_CLASS;
			break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
	}
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php","DurationTimeInfo",getClass());
	}
	@Override
	public String toString() {
		return "OK";
	}

}
