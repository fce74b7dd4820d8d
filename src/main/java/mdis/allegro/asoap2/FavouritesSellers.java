/*
 * Receives one favourite-seller entry. register maps FavouritesSellersStruct to this class. ksoap2
 * reads four integer properties by index and passes each to setProperty, and getUserID returns the
 * seller's user id for callers. toString prints the four values on separate lines.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FavouritesSellers extends BaseObject {
	public Integer s_fav_user_id;
	public Integer s_subscription_status;
	public Integer s_position;
	public Integer s_buy_now_only;

	public Integer getUserID() {
		return s_fav_user_id;
	}

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("FavouritesSellers.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo propertyInfo) {
		// All four properties are integers, so the type is set once before the switch; other
		// indices get the type but no name.
		propertyInfo.type = PropertyInfo.INTEGER_CLASS;
		switch (index) {
			case 0:
				propertyInfo.name = "sFavUserId";
				break;
			case 1:
				propertyInfo.name = "sSubscriptionStatus";
				break;
			case 2:
				propertyInfo.name = "sPosition";
				break;
			case 3:
				propertyInfo.name = "sBuyNowOnly";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
			case 0:
				// A cast, not a parse, so value must be an Integer.
				s_fav_user_id = (Integer) value;
				break;
			case 1:
				s_subscription_status = (Integer) value;
				break;
			case 2:
				s_position = (Integer) value;
				break;
			case 3:
				s_buy_now_only = (Integer) value;
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "FavouritesSellersStruct", getClass());
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		// Every field must be set. Example: id 7 with 1, 2 and 0 prints "User id: 7" followed by
		// 1, 2 and 0, each on its own line.
		result.append("User id: " + s_fav_user_id.toString());
		result.append("\n");
		result.append(s_subscription_status.toString());
		result.append("\n");
		result.append(s_position.toString());
		result.append("\n");
		result.append(s_buy_now_only.toString());
		result.append("\n");

		return result.toString();
	}
}
