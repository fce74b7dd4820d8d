/*
 * Collects the options of a search request and exposes them to the SOAP envelope as indexed
 * properties. Callers change the defaults through the setters. The envelope then asks
 * getPropertyInfo for each index's wire name and type, and getProperty for that index's value.
 * Both switches must therefore keep the same index order. register maps this type name under the
 * service namespace.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SearchOptType extends BaseObject {
	/**
	 * Category and country start as null, unlike the other options, so getProperty returns null
	 * for them. Category stays null until setCategory is called.
	 */
	private Integer search_category;
	private Integer search_country;
	private String search_string = "";
	/**
	 * These defaults are sent when no setter is called: limit 10, offset 1, order 1, order type 0
	 * and options 0.
	 */
	private Integer search_limit = Integer.valueOf(10);
	private Integer search_offset = Integer.valueOf(1);
	private Integer search_order = Integer.valueOf(1);
	private Integer search_order_type = Integer.valueOf(0);
	private Integer search_options = Integer.valueOf(0);

	/**
	 * Both price bounds start at 0 and are sent as text; see getProperty at indexes 7 and 8.
	 */
	private Float search_price_from = Float.valueOf(0);
	private Float search_price_to = Float.valueOf(0);

	/**
	 * User and state default to 0, and city defaults to an empty string, so these go out as values
	 * rather than null.
	 */
	private Integer search_user = Integer.valueOf(0);
	private Integer search_state = Integer.valueOf(0);

	private String search_city = "";

	public SearchOptType()
	{
	}
	
	public void setSearchString(String searchString) { search_string = searchString; }
	public void setSearchCity(String searchCity) { search_city = searchCity; }
	public void setSearchLimit(Integer searchLimit) { search_limit = searchLimit; }
	public void setSearchOffset(Integer searchOffset) { search_offset = searchOffset; }
	public void setOrder(Integer order) { search_order = order; }
	public void setOrderType(Integer orderType) { search_order_type = orderType; }
	public void setOptions(Integer options) { search_options = options; }
	public void setCategory(Integer catId) { search_category = catId; }
	public void setMinPrice(Float price) { search_price_from = price; }
	public void setMaxPrice(Float price) { search_price_to = price; }
	public void setUser(Integer userId) { search_user = userId; }
	public void setState(Integer stateId) { search_state = stateId; }

	@Override
	public Object getProperty(int index) {
		// Each case returns the field that getPropertyInfo names under the same index.
		switch(index) {
		case 0:
			return search_string;
		case 1:
			return search_limit;
		case 2:
			return search_offset;
		case 3:
			return search_order;
		case 4:
			return search_order_type;
		case 5:
			return search_options;
		case 6:
			return search_category;
		case 7:
			// The prices are turned into strings to match STRING_CLASS in getPropertyInfo, so 0
			// becomes "0.0" and 12.5 becomes "12.5". A price set to null makes toString throw
			// NullPointerException here.
			return search_price_from.toString();
		case 8:
			return search_price_to.toString();
		case 9:
			return search_user;
		case 10:
			return search_city;
		case 11:
			return search_state;
		case 12:
			return search_country;
		}
		// Any index outside 0 to 12 ends here with a RuntimeException.
		throw new RuntimeException("DoLoginResponse: false property ID");
	}

	@Override
	public int getPropertyCount() {
		return 12;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Each case gives the wire element name and type for the value that getProperty returns
		// under the same index.
		switch(index) {
		case 0:
			info.name = "searchString";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "searchLimit";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 2:
			info.name = "searchOffset";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 3:
			info.name = "searchOrder";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 4:
			info.name = "searchOrderType";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 5:
			info.name = "searchOptions";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 6:
			info.name = "searchCategory";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 7:
			info.name = "searchPriceFrom";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 8:
			info.name = "searchPriceTo";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 9:
			info.name = "searchUser";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 10:
			info.name = "searchCity";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 11:
			info.name = "searchState";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 12:
			info.name = "searchCountry";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;			
		}
	}

	public void setProperty(int index, Object value) {}

	public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php", "SearchOptType", this.getClass());
	}

	public String toString() {
		return "OK";
	}
}
