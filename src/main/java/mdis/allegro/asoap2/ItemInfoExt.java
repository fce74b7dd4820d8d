/*
 * Receives one item record from a SOAP response through the kSOAP2 KvmSerializable contract.
 * register maps the response element type to this class. getPropertyInfo tells the envelope the
 * wire name and type expected at each index from 0 to 38, and setProperty stores the decoded value
 * at that same index into a public field. getPropertyCount fixes how many indices the envelope
 * walks, so the count, the getPropertyInfo cases and the setProperty cases must stay in step.
 * Callers then read the public fields directly.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemInfoExt extends BaseObject {

	/**
	 * The public fields are the only output: setProperty fills them, and a field whose element is
	 * absent from the response keeps its initial value, which is null for every field except
	 * it_is_new_used.
	 */
	public Long it_id;
	public Integer it_country;
	public String it_name;
	public Float it_price;
	public Integer it_bid_count;
	public Long it_ending_time;
	public Long it_seller_id;
	public String it_seller_login;
	public Integer it_seller_rating;
	public Long it_hit_count;
	public Long it_starting_time;
	public Float it_starting_price;
	public Integer it_foto_count;
	public Integer it_quantity;
	public Float it_reserve_price;
	public String it_location;
	public Float it_buy_now_price;
	public Integer it_buy_now_active;
	public Integer it_high_bidder;
	public String it_high_bidder_login;
	public String it_description;
	public Integer it_options;
	public Integer it_state;
	public Float it_wire_transfer;
	public Float it_post_delivery;
	public String it_post_info;
	public Integer it_quantity_type;
	public Integer it_is_eco;
	public String it_postcode;
	public Integer it_vat_invoice;
	public String it_bank_account1;
	public String it_bank_account2;
	public Integer it_starting_quantity;
	public Integer it_is_for_guests;
	public Integer it_has_product;
	public Integer it_order_fulfillment_time;
	public Integer it_ending_info;

	/** rzeczy nowe/używane. */
	public Integer it_is_new_used = 0;
	/** oferta Allegro Standard. */
	public Integer it_is_allegro_standard;

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemInfo.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		// Matches the 39 cases, indices 0 to 38, in getPropertyInfo and setProperty; adding a wire
		// property means raising this count and adding a case with the same index to both
		// switches.
		return 39;
	}

	@Override
	public void getPropertyInfo(int protIndex, Hashtable prot, PropertyInfo property) {
		// Indices follow the wire order, not the field declaration order: itHitCount is index 27
		// although it_hit_count is declared right after it_seller_rating, and itQuantity (11)
		// comes before itFotoCount (12) while the fields are declared the other way round.
		switch (protIndex) {
		case 0:
			property.name = "itId";
			// The type tells the envelope which Java class the element text should become, and
			// setProperty casts to the same boxed type at the same index.
			property.type = PropertyInfo.LONG_CLASS;
			break;
		case 1:
			property.name = "itCountry";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 2:
			property.name = "itName";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			property.name = "itPrice";
			property.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 4:
			property.name = "itBidCount";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 5:
			property.name = "itEndingTime";
			property.type = PropertyInfo.LONG_CLASS;
			break;
		case 6:
			property.name = "itSellerId";
			property.type = PropertyInfo.LONG_CLASS;
			break;
		case 7:
			property.name = "itSellerLogin";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 8:
			property.name = "itSellerRating";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 9:
			property.name = "itStartingTime";
			property.type = PropertyInfo.LONG_CLASS;
			break;
		case 10:
			property.name = "itStartingPrice";
			property.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 11:
			property.name = "itQuantity";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 12:
			property.name = "itFotoCount";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 13:
			property.name = "itReservePrice";
			property.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 14:
			property.name = "itLocation";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 15:
			property.name = "itBuyNowPrice";
			property.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 16:
			property.name = "itBuyNowActive";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 17:
			property.name = "itHighBidder";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 18:
			property.name = "itHighBidderLogin";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 19:
			property.name = "itDescription";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 20:
			property.name = "itOptions";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 21:
			property.name = "itState";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 22:
			property.name = "itWireTransfer";
			property.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 23:
			property.name = "itPostDelivery";
			property.type = PropertyInfo.FLOAT_CLASS;
			break;
		case 24:
			property.name = "itPostInfo";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 25:
			property.name = "itQuantityType";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 26:
			property.name = "itIsEco";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 27:
			property.name = "itHitCount";
			property.type = PropertyInfo.LONG_CLASS;
			break;
		case 28:
			property.name = "itPostcode";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 29:
			property.name = "itVatInvoice";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 30:
			property.name = "itBankAccount1";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 31:
			property.name = "itBankAccount2";
			property.type = PropertyInfo.STRING_CLASS;
			break;
		case 32:
			property.name = "itStartingQuantity";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 33:
			property.name = "itIsForGuests";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 34:
			property.name = "itHasProduct";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 35:
			property.name = "itOrderFulfillmentTime";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 36:
			property.name = "itEndingInfo";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		// The two fields declared last, it_is_new_used then it_is_allegro_standard, appear on the
		// wire the other way round: itIsAllegroStandard at 37, then itIsNewUsed at 38.
		case 37:
			property.name = "itIsAllegroStandard";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 38:
			property.name = "itIsNewUsed";
			property.type = PropertyInfo.INTEGER_CLASS;
			break;
		// Indices outside 0 to 38 leave the PropertyInfo untouched, so whatever name and type the
		// caller put in it stay as they were.
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each case casts to the boxed type its getPropertyInfo case declares, so a value of
		// another class (say a Long arriving for it_country at index 1) throws ClassCastException,
		// while a null value is simply stored as null.
		switch(index){
		case 0:
			it_id = (Long) value;
			break;
		case 1:
			it_country = (Integer) value;
			break;
		case 2:
			it_name = (String) value;
			break;
		case 3:
			it_price = (Float) value;
			break;
		case 4:
			it_bid_count = (Integer) value;
			break;
		case 5:
			it_ending_time = (Long) value;
			break;
		case 6:
			it_seller_id = (Long) value;
			break;
		case 7:
			it_seller_login = (String) value;
			break;
		case 8:
			it_seller_rating = (Integer) value;
			break;
		case 9:
			it_starting_time = (Long) value;
			break;
		case 10:
			it_starting_price = (Float) value;
			break;
		case 11:
			it_quantity = (Integer) value;
			break;
		case 12:
			it_foto_count = (Integer) value;
			break;
		case 13:
			it_reserve_price = (Float) value;
			break;
		case 14:
			it_location = (String) value;
			break;
		case 15:
			it_buy_now_price = (Float) value;
			break;
		case 16:
			it_buy_now_active = (Integer) value;
			break;
		case 17:
			it_high_bidder = (Integer) value;
			break;
		case 18:
			it_high_bidder_login = (String) value;
			break;
		case 19:
			it_description = (String) value;
			break;
		case 20:
			it_options = (Integer) value;
			break;
		case 21:
			it_state = (Integer) value;
			break;
		case 22:
			it_wire_transfer = (Float) value;
			break;
		case 23:
			it_post_delivery = (Float) value;
			break;
		case 24:
			it_post_info = (String) value;
			break;
		case 25:
			it_quantity_type = (Integer) value;
			break;
		case 26:
			it_is_eco = (Integer) value;
			break;
		case 27:
			it_hit_count = (Long) value;
			break;
		case 28:
			it_postcode = (String) value;
			break;
		case 29:
			it_vat_invoice = (Integer) value;
			break;
		case 30:
			it_bank_account1 = (String) value;
			break;
		case 31:
			it_bank_account2 = (String) value;
			break;
		case 32:
			it_starting_quantity = (Integer) value;
			break;
		case 33:
			it_is_for_guests = (Integer) value;
			break;
		case 34:
			it_has_product = (Integer) value;
			break;
		case 35:
			it_order_fulfillment_time = (Integer) value;
			break;
		case 36:
			it_ending_info = (Integer) value;
			break;
		case 37:
			it_is_allegro_standard = (Integer) value;
			break;
		case 38:
			it_is_new_used = (Integer) value;
			break;			
		// Unknown indices are dropped without error.
		default:
			break;
		}
	}

	/**
	 * Must run on the envelope before the response is parsed, so that an element typed ItemInfoExt
	 * in the service namespace is built as this class; no nested types are registered because
	 * every property here is a number or a String.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "ItemInfoExt", this.getClass());
	}
}
