/*
 * Holds the system-status reply: an info string and a version key, mapped from
 * doQuerySysStatusResponse by register. ksoap2 fills both through setProperty. getVersionKey
 * returns the key, which is null until index 1 has been set.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DoQuerySysStatusRes extends BaseObject {

	private String info;
	/**
	 * Boxed Long, so an unset key stays null instead of 0.
	 */
	private Long ver_key;

	public Long getVersionKey() {
		return ver_key;
	}

	@Override
	public Object getProperty(int id) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.name = "info";
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case 1:
				info.name = "verKey";
				info.type = PropertyInfo.LONG_CLASS;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0:
				info = value.toString();
				break;
			case 1:
				// Parsed from text, so either a Long or a numeric string works; non-numeric text
				// throws NumberFormatException.
				ver_key = Long.parseLong(value.toString());
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doQuerySysStatusResponse", getClass());
	}

	@Override
	public String toString() {
		// A multi-line dump in which any unset field prints as "null".
		StringBuffer result = new StringBuffer();
		result.append("\ndoQuerySysStatusResponse:\n ");
		result.append("-> info: ");
		result.append(info);
		result.append("\n ");
		result.append("-> ver-key: ");
		result.append(ver_key);
		result.append("\n ");
		return result.toString();

	}
}
