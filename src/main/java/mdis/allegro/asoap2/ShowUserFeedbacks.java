/*
 * Holds five feedback counters for a user, parsed from a SOAP reply. register maps the type name
 * to this class. getPropertyInfo and setProperty share indexes 0 to 4, and the index order differs
 * from the order in which the fields are declared.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class ShowUserFeedbacks extends BaseObject {

	public Integer user_f_all;
	public Integer user_f_buy_items;
	public Integer user_f_last_week;
	public Integer user_f_last_month;
	public Integer user_f_sold_items;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ShowUserFeedbacks.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"ShowUserFeedbacks", this.getClass());
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// Index order follows the element list, not the field order: index 0 is userFLastWeek and
		// index 2 is userFAll. setProperty must therefore store index 0 in user_f_last_week and
		// index 2 in user_f_all.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "userFLastWeek";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "userFLastMonth";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "userFAll";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "userFSoldItems";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "userFBuyItems";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each value is cast to Integer, which matches the INTEGER_CLASS declared for every index.
		// An index outside 0 to 4 is ignored.
		switch (index) {
		case 0:
			this.user_f_last_week = (Integer)value;
			break;
		case 1:
			this.user_f_last_month = (Integer)value;
			break;
		case 2:
			this.user_f_all = (Integer)value;
			break;
		case 3:
			this.user_f_sold_items = (Integer)value;
			break;
		case 4:
			this.user_f_buy_items = (Integer)value;
			break;
		default:
			break;
		}
	}
	public String toString()
	{
	    StringBuffer buf = new StringBuffer();
	  

	    return buf.toString();
	}

}
