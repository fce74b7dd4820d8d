/*
 * Receives one favourite-category subscription entry. register maps FavouritesCategoriesStruct to
 * this class. getPropertyInfo gives all four indices an integer type and a wire name. setProperty
 * stores each decoded Integer in the matching public field. toString joins the four values with
 * commas.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FavouritesCategoriesStruct extends BaseObject {

	public Integer s_category_id;
	public Integer s_subscription_status;
	public Integer s_position;
	public Integer s_buy_now_only;

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException(
				"ItemCatList.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Four indices, 0 to 3; both switches cover exactly these.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index,@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sCategoryId";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sSubscriptionStatus";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sPosition";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sBuyNowOnly";
			break;
		default:
			break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// A direct cast, so value must already be an Integer.
			s_category_id = (Integer) value;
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
		default:
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"FavouritesCategoriesStruct", getClass());
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		// All four fields must be set, since toString is called on each. Example: 5, 1, 2 and 0
		// give "5,1,2,0".
		result.append(s_category_id.toString());
		result.append(",");
		result.append(s_subscription_status.toString());
		result.append(",");
		result.append(s_position.toString());
		result.append(",");
		result.append(s_buy_now_only.toString());
		return result.toString();

	}
}
