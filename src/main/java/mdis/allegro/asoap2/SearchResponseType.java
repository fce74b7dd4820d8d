/*
 * Holds one search result item read from a SOAP response: ids, name, prices, bid and photo counts,
 * three times, location, thumbnail, postage, and nested advert and seller structs. The envelope
 * walks the indexes below getPropertyCount and uses getPropertyInfo to match each wire element
 * name to an index. It then hands the parsed value to setProperty under that index. register maps
 * this type and also registers the three nested struct types, so their elements parse into typed
 * objects. getProperty reads the first twenty fields back by the same indexes.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SearchResponseType extends BaseObject {
	/**
	 * Fields follow the index order used by all three switches. The wire names at indexes 21 to 23
	 * and 26 to 28 have no field here.
	 */
	public Long s_it_id;
	public String s_it_name;
	public Float s_it_price;
	public Float s_it_starting_price;
	public Integer s_it_is_buy_now;
	public Float s_it_buy_now_price;
	public Integer s_it_bid_count;
	public Integer s_it_foto_count;
	public Long s_it_starting_time;
	public Long s_it_ending_time;
	public Long s_it_time_left;
	public String s_it_city;
	public Integer s_it_state;
	public Integer s_it_country;
	public Integer s_it_category_id;
	public Integer s_it_featured;
	public String s_it_thumb_url;
	public Integer s_it_thumb; 
	public Float s_it_postage;
	public Integer s_it_is_for_guests;
	public Integer s_it_is_tablica_advert;
	/**
	 * Set from index 24 and index 25; these stay null if the response omits those elements.
	 */
	public AdvertInfoStruct s_it_advert_info;
	public SellerInfoStruct s_it_seller_info;
	
	public SearchResponseType()
	{
	}

	@Override
	public Object getProperty(int index) {
		// Uses the same index-to-field order as setProperty but covers only 0 to 19. Every other
		// index falls through to the exception below, including 20, 24 and 25, which setProperty
		// does store.
		switch(index) {
		case 0:
			return s_it_id;
		case 1:
			return s_it_name;
		case 2:
			return s_it_price;
		case 3:
			return s_it_starting_price;
		case 4:
			return s_it_is_buy_now;
		case 5:
			return s_it_buy_now_price;
		case 6:
			return s_it_bid_count;
		case 7:
			return s_it_foto_count;
		case 8:
			return s_it_starting_time;
		case 9:
			return s_it_ending_time;
		case 10:
			return s_it_time_left;
		case 11:
			return s_it_city;
		case 12:
			return s_it_state;
		case 13:
			return s_it_country;
		case 14:
			return s_it_category_id;
		case 15:
			return s_it_featured;
		case 16:
			return s_it_thumb_url;
		case 17:
			return s_it_thumb;
		case 18:
			return s_it_postage;
		case 19:
			return s_it_is_for_guests;
		}
		throw new RuntimeException("DoLoginResponse: false property ID");
	}

	@Override
	public int getPropertyCount() {
		// Counts the 29 wire properties, indexes 0 to 28, that getPropertyInfo describes.
		return 29;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Each case gives the wire element name that the envelope matches and the type it should
		// parse to. This order must stay in step with setProperty, because both methods use the
		// same index.
		switch(index) {
		case 0:
			info.name = "sItId";
			info.type = PropertyInfo.LONG_CLASS;
			break;
		case 1:
			info.name = "sItName";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			info.name = "sItPrice";
			info.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 3:
			info.name = "sItStartingPrice";
			info.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 4:
			info.name = "sItIsBuyNow";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 5:
			info.name = "sItBuyNowPrice";
			info.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 6:
			info.name = "sItBidCount";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 7:
			info.name = "sItFotoCount";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;			
		case 8:
			info.name = "sItStartingTime";
			info.type = PropertyInfo.LONG_CLASS;
			break;
		case 9:
			info.name = "sItEndingTime";
			info.type = PropertyInfo.LONG_CLASS;
			break;
		case 10:
			info.name = "sItTimeLeft";
			info.type = PropertyInfo.LONG_CLASS;
			break;
		case 11:
			info.name = "sItCity";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 12:
			info.name = "sItState";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 13:
			info.name = "sItCountry";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;			
		case 14:
			info.name = "sItCategoryId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;			
		case 15:
			info.name = "sItFeatured";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 16:
			info.name = "sItThumbUrl";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 17:
			info.name = "sItThumb";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 18:
			info.name = "sItPostage";
			info.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 19:
			info.name = "sItIsForGuests";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 20:
			info.name = "sItIsTablicaAdvert";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 21:
			info.name = "sItIsAllegroStandard";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;			
		case 22:
			info.name = "sItHasFreeShipping";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 23:
			info.name = "sItOrderFulfillmentTime";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 24:
			info.name = "sItAdvertInfo";
			// For nested structs, calling getClass on a fresh instance yields the class itself.
			// That class matches the mapping made in register, so these elements can be built as
			// these classes.
			info.type = (new AdvertInfoStruct()).getClass();
			break;
		case 25:
			info.name = "sItSellerInfo";
			info.type = (new SellerInfoStruct()).getClass();
			break;
		case 26:
			info.name = "sItAttribsList";
			info.type = (new ArrayOfAttribStruct()).getClass();
			break;
		case 27:
			info.name = "sItFulfillmentTime";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 28:
			info.name = "sItInstallmentsAvailable";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		}
	}

	/**
	 * Stores indexes 0 to 20, 24 and 25. Values for 21 to 23 and 26 to 28 are dropped. Casts are
	 * direct, so each value must already have the declared type, or ClassCastException is thrown.
	 * Index 1 calls toString, so a null name throws NullPointerException, while indexes 11 and 16
	 * are cast and accept null.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// For example, a Long 123 at index 0 is stored, but an Integer 123 throws
			// ClassCastException, because a cast between wrapper types does not convert the value.
			s_it_id = (Long) value;
			break;
		case 1:
			s_it_name = value.toString();
			break;
		case 2:
			s_it_price = (Float) value;
			break;
		case 3:
			s_it_starting_price = (Float) value;
			break;
		case 4:
			s_it_is_buy_now = (Integer) value;
			break;
		case 5:
			s_it_buy_now_price = (Float) value;
			break;
		case 6:
			s_it_bid_count = (Integer) value;
			break;
		case 7:
			s_it_foto_count = (Integer) value;
			break;
		case 8:
			s_it_starting_time = (Long) value;
			break;				
		case 9:
			s_it_ending_time = (Long) value;
			break;
		case 10:
			s_it_time_left = (Long) value;
			break;
		case 11:
			s_it_city = (String) value;
			break;
		case 12:
			s_it_state = (Integer) value;
			break;
		case 13:
			s_it_country = (Integer) value;
			break;
		case 14:
			s_it_category_id = (Integer) value;
			break;			
		case 15:
			s_it_featured = (Integer) value;
			break;
		case 16:
			s_it_thumb_url = (String) value;
			break;
		case 17:
			s_it_thumb = (Integer) value;
			break;
		case 18:
			s_it_postage = (Float) value;
			break;				
		case 19:
			s_it_is_for_guests = (Integer) value;
			break;
		case 20:
			s_it_is_tablica_advert = (Integer) value;
			break;
		case 24:
			// The cast succeeds only if the envelope built an AdvertInfoStruct, which the mapping
			// added in register makes possible; the same holds for SellerInfoStruct at index 25.
			s_it_advert_info = (AdvertInfoStruct) value;
			break;				
		case 25:
			s_it_seller_info = (SellerInfoStruct) value;
			break;				
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
        // Registering the nested types here means one register call on this class prepares the
        // envelope for every struct that a result item contains.
        envelope.addMapping("https://webapi.allegro.pl/service.php", "SearchResponseType", this.getClass());
        (new AdvertInfoStruct()).register(envelope);
        (new SellerInfoStruct()).register(envelope);
        (new ArrayOfAttribStruct()).register(envelope);
	}

	public String toString() {
		return "OK";
	}
}
