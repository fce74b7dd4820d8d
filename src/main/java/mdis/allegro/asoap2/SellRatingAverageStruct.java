/*
 * Holds one rating group's title and its average score, parsed from a SOAP reply. register maps
 * the type name to this class. ksoap2 then uses getPropertyInfo to match the elements
 * sellRatingGroupTitle and sellRatingGroupAverage to indexes 0 and 1, and setProperty stores them.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class SellRatingAverageStruct extends BaseObject {
	public String sell_rating_group_title;
	public Float sell_rating_average;
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ShowUserFeedbacks.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"SellRatingAverageStruct", this.getClass());
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellRatingGroupTitle";
			break;
		case 1:
			info.type = PropertyInfo.FLOAT_CLASS;
			info.name = "sellRatingGroupAverage";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Index 1 is cast to Float, so the parsed value must already be a Float object or the cast
		// throws ClassCastException. Any index other than 0 or 1 is ignored.
		switch (index) {
		case 0:
			sell_rating_group_title = (String)value;
			break;
		case 1:
			sell_rating_average = (Float)value;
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
