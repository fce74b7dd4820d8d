/*
 * Receives the login response. After register maps doLoginResponse, ksoap2 fills the session
 * handle, user id and server time through setProperty. getSessionHandle then exposes the handle to
 * callers. Numeric fields are parsed from text into primitive longs. toString prints the server
 * time both as a local date and as its raw number.
 */
package mdis.allegro.asoap2;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DoLoginResponse extends BaseObject {

	private String session_handle_part;
	private long user_id;
	private long server_time;

	public String getSessionHandle() {
		return session_handle_part;
	}

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.name = "sessionHandlePart";
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case 1:
				info.name = "userId";
				info.type = PropertyInfo.LONG_CLASS;
				break;
			case 2:
				info.name = "serverTime";
				info.type = PropertyInfo.LONG_CLASS;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
			case 0:
				session_handle_part = value.toString();
				break;
			case 1:
				// Parsing the text accepts either a Long or a numeric string; if this property
				// never arrives, the primitive stays at 0.
				user_id = Long.parseLong(value.toString());
				break;
			case 2:
				server_time = Long.parseLong(value.toString());
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "doLoginResponse", getClass());
	}

	@Override
	public String toString() {
		// server_time is treated as seconds and multiplied by 1000 for the milliseconds Date
		// expects. Example: 1000 becomes 1000000 ms, 16 minutes 40 seconds after the epoch.
		Date dd = new Date(server_time * 1000);
		StringBuffer sb = new StringBuffer();
		sb.append("\ndoLoginResponse:\n ");
		sb.append("-> session-handle-part: ");
		sb.append(session_handle_part);
		sb.append("\n ");
		sb.append("-> user-id: ");
		sb.append(user_id);
		sb.append("\n ");
		sb.append("-> server_time: ");
		sb.append(dd.toLocaleString());
		sb.append("\n ");
		sb.append("-> server_time: ");
		sb.append(Long.toString(server_time));
		return sb.toString();
	}
}
