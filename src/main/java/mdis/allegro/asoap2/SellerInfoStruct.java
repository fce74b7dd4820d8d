/*
 * Parses seller details from a SOAP reply but keeps only the seller id. getPropertyInfo declares
 * four elements, sellerId, sellerName, sellerRating and sellerInfo, so ksoap2 can recognise each
 * of them. setProperty stores index 0 in seller_id and does not store the values at indexes 1 to
 * 3.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class SellerInfoStruct extends BaseObject {

	public Integer seller_id;
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("SellerInfoStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("https://webapi.allegro.pl/service.php",
				"SellerInfoStruct", this.getClass());
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// For an index outside 0 to 3, info is left as ksoap2 passed it in.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellerId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sellerName";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellerRating";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sellerInfo";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Only index 0 is kept, cast to Integer. The other three declared elements are parsed but
		// not stored.
		switch (index) {
		case 0:
			this.seller_id = (Integer)value;
			break;
		default:
			break;
		}
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

}
