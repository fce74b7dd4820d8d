/*
 * Holds the details of one listed item as decoded from a SOAP response by a ksoap2 envelope, after
 * register maps the ItemInfo type to this class. getPropertyCount reports 37 indices and
 * getPropertyInfo names each one. setProperty casts the decoded value and stores it in the field
 * with the same index, except that indices 31 to 35 are matched and then dropped. The
 * package-private fields are exposed only through read-only getters, several of which return the
 * same field under different names. getProperty throws for every index and toString returns an
 * empty string, so the object only carries received data.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemInfo extends BaseObject {

	/**
	 * Fields without a default stay null until their index is decoded, so getters return null for
	 * elements missing from the response.
	 */
	Long it_id;  // id przedmiotu
	String it_name;
	Float it_price;  // aktualna cena
	Long it_seller_id;
	String it_seller_login;
	Long it_ending_time;
	Integer it_bid_count; 	// aktualna liczba licytacji. dla nowych --> 0
	Integer it_buy_now_active;  // aktywnoœæ buy-now. 1 - aktywna.
	Float it_buy_now_price;
	Integer it_country;
	Integer it_high_bidder; // Id u¿ytkownika który ma aktualnie najwy¿sz¹ ofertê
	String it_high_bidder_login; // login u¿ytkownika który ma aktualnie najwy¿sz¹ ofertê
	String it_location;
	Float it_reserve_price;
	Integer it_seller_rating;
	Long it_starting_time;
	Float it_starting_price;
	Integer it_quantity;
	Integer it_foto_count;
	String it_description;
	Integer it_state;	// 0 - NEW,    1 - USED
	/**
	 * Defaults to 0, so getItemState returns 0 rather than null when the response has no
	 * itIsNewUsed element.
	 */
	Integer it_is_new_used =0 ;
	Integer it_is_eco;	// 0 - not ECO    1 - ECO
	Long it_hit_count;
	String it_postcode;
	Integer it_vat_invoice;
	String it_bank_account1;
	String it_bank_account2;
	Integer it_options;
	Integer it_start_quantity;
	Integer it_starting_quantity;
	Integer it_is_for_guests;
	Integer it_has_product;

	
	public String getItemName()
	{
		return this.it_name;
	}
	
	public String getItemDescription()
	{
		return this.it_description;
	}
	
	public Float getItemPrice()
	{
		return this.it_price;
	}
	
	public Integer getItemBidCount()
	{
		return this.it_bid_count;
	}
	
	public Long getItemEndingTime()
	{
		return this.it_ending_time;
	}
	
	public String getItemSellerLogin()
	{
		return this.it_seller_login;
	}
	
	public Integer getItemSellerRating()
	{
		return this.it_seller_rating;
	}
	
	public Long getItemStartingTime()
	{
		return this.it_starting_time;
	}
	
	public Float getItemStartingPrice()
	{
		return this.it_starting_price;
	}
	
	public Float getItemBuyNowPrice()
	{
		return this.it_buy_now_price;
	}
	
	public Integer getItemBuyNowActive()
	{
		return this.it_buy_now_active;
	}
	
	public String getItemHighBidderLogin()
	{
		return this.it_high_bidder_login;
	}
	
	public Integer getCountry()
	{
		return this.it_country;
	}
	
	/**
	 * Reads it_is_new_used (index 36, itIsNewUsed), not it_state. it_state is filled by index 21,
	 * and no getter returns it.
	 */
	public Integer getItemState()
	{
		return this.it_is_new_used;
	}
	
		
	
	 // metody interfejsu propertiesWrapper 
	@Override
	public Object getProperty(int i) {
		throw new RuntimeException("ItemInfo.getProperty is not implemented yet");
	}
	@Override
	public int getPropertyCount() {
		
		// Must be one more than the highest case in getPropertyInfo: cases run 0 to 36, giving 37.
		// Lowering it would stop the envelope from asking about the top indices, so itIsNewUsed
		// would no longer be matched.
		return 37;
	}

	public void register(SoapSerializationEnvelope soapEnvelope) {
		
		// Call this on the envelope before decoding, so that elements of type ItemInfo in the
		// service namespace are built as this class.
		soapEnvelope.addMapping("https://webapi.allegro.pl/service.php", "ItemInfo", this.getClass());

	}
	@Override
	public void getPropertyInfo(int i, Hashtable properties,
			PropertyInfo propertyinfo) {

		// The index links this switch to setProperty: each case here names the element whose value
		// setProperty stores under the same number, e.g. index 3 itPrice goes to it_price as a
		// Float. The index order follows no field order; for example itCountry is 1 while
		// it_country is declared tenth. An index above 36 leaves propertyinfo untouched.
		switch (i) {
			case 0:
				propertyinfo.name = "itId";
				propertyinfo.type = PropertyInfo.LONG_CLASS;
				break;
			case 1:
				propertyinfo.name = "itCountry";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 2:
				propertyinfo.name = "itName";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 3:
				propertyinfo.name = "itPrice";
				propertyinfo.type = PropertyInfo.FLOAT_CLASS;
				break;
			case 4:
				propertyinfo.name = "itBidCount";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 5:
				propertyinfo.name = "itEndingTime";
				propertyinfo.type = PropertyInfo.LONG_CLASS;
				break;
			case 6:
				propertyinfo.name = "itSellerId";
				propertyinfo.type = PropertyInfo.LONG_CLASS;
				break;
			case 7:
				propertyinfo.name = "itSellerLogin";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 8:
				propertyinfo.name = "itSellerRating";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 9:
				propertyinfo.name = "itStartingTime";
				propertyinfo.type = PropertyInfo.LONG_CLASS;
				break;
			case 10:
				propertyinfo.name = "itStartingPrice";
				propertyinfo.type = PropertyInfo.FLOAT_CLASS;
				break;
			case 11:
				propertyinfo.name = "itQuantity";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 12:
				propertyinfo.name = "itFotoCount";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 13:
				propertyinfo.name = "itReservePrice";
				propertyinfo.type = PropertyInfo.FLOAT_CLASS;
				break;
			case 14:
				propertyinfo.name = "itLocation";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 15:
				propertyinfo.name = "itBuyNowPrice";
				propertyinfo.type = PropertyInfo.FLOAT_CLASS;
				break;
			case 16:
				propertyinfo.name = "itBuyNowActive";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 17:
				propertyinfo.name = "itHighBidder";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 18:
				propertyinfo.name = "itHighBidderLogin";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 19:
				propertyinfo.name = "itDescription";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 20:
				propertyinfo.name = "itOptions";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 21:
				propertyinfo.name = "itState";	
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 22:
				propertyinfo.name = "itIsEco";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 23:
				propertyinfo.name = "itHitCount";
				propertyinfo.type = PropertyInfo.LONG_CLASS;
				break;
			case 24:
				propertyinfo.name = "itPostcode";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 25:
				propertyinfo.name = "itVatInvoice";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			case 26:
				propertyinfo.name = "itBankAccount1";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break;
			case 27:
				propertyinfo.name = "itBankAccount2";
				propertyinfo.type = PropertyInfo.STRING_CLASS;
				break; 
				
			case 28:
				propertyinfo.name = "itStartingQuantity";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break; 
				
			case 29:
				propertyinfo.name = "itIsForGuests";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break; 
				
			case 30:
				propertyinfo.name = "itHasProduct";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break; 
				
			case 31:
				// Indices 31 to 35 are declared here but have no case in setProperty. A new field
				// for any of them needs a case there as well, because a name here only lets the
				// element be matched.
				propertyinfo.name = "itOrderFulfillmentTime";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break; 
				
			case 32:
				propertyinfo.name = "itEndingInfo";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break; 
				
			case 33:
				propertyinfo.name = "itIsAllegroStandard";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
				
			case 34:
				propertyinfo.name = "itOrderPreparationTime";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			
			case 35:
				propertyinfo.name = "itFastestOrderFulfillmentShipmentId";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
				
			case 36:
				
				propertyinfo.name = "itIsNewUsed";
				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
				break;
			
		}


	}
	@Override
	public void setProperty(int i, Object obj) {

			// indeksy 31-35 sa deklarowane, ale ich wartosci sa pomijane
			switch (i) {
			
				case 0:
					it_id = (Long) obj;
					break;
				case 1:
					it_country = (Integer) obj;
					break;
					
				case 2:
					it_name = (String) obj;
					break;
				case 3:
					it_price = (Float) obj;
					break;
				case 4:
					it_bid_count = (Integer) obj;
					break;
				case 5:
					it_ending_time = (Long) obj;
					break;
				case 6:
					it_seller_id = (Long) obj;
					break;
				case 7:
					it_seller_login = (String) obj;
					break;
				case 8:
					it_seller_rating = (Integer) obj;
					break;
				case 9:
					it_starting_time = (Long) obj;
					break;
				case 10:
					it_starting_price = (Float) obj;
					break;
				case 11:
					it_quantity = (Integer) obj;
					break;
				case 12:
					it_foto_count = (Integer) obj;
					break;
				case 13:
					it_reserve_price = (Float) obj;
					break;
				case 14:
					it_location = (String) obj;
					break;
				case 15:
					it_buy_now_price = (Float) obj;
					break;
				case 16:
					it_buy_now_active = (Integer) obj;
					break;
				case 17:
					it_high_bidder = (Integer) obj;
					break;
				case 18:
					it_high_bidder_login = (String) obj;
					break;
				case 19:
					it_description = (String) obj;
					break;
				case 20:
					it_options = (Integer) obj;
					break;
				case 21:
					it_state = (Integer) obj;   // 0 - NEW,    1 - USED
					break;
				case 22:
					it_is_eco = (Integer) obj;	// 0 - not ECO    1 - ECO
					break;
				case 23:
					it_hit_count = (Long) obj;
					break;
				case 24:
					it_postcode = (String) obj;
					break;
				case 25:
					it_vat_invoice = (Integer) obj;
					break;
				case 26:
					it_bank_account1 = (String) obj;
					break;
				case 27:
					it_bank_account2 = (String) obj;
					break;
				case 28:
					// Index 28 is named itStartingQuantity in getPropertyInfo but lands in
					// it_start_quantity, which is the field getItStartQuantity returns.
					it_start_quantity = (Integer) obj; // /* W wywolaniu doLoginEnc 
													//		tablica $arr_info['start_quantity']
													//		sluzy pomocniczo jako kwota 
													//		wzrostu ceny przy minimalnym przebiciu */ 
					break;
				case 29:
					it_is_for_guests = (Integer) obj;
					break;
				case 30:
					{
						it_has_product = (Integer) obj;
						break;
					}
				
				case 36:
				{
					it_is_new_used = (Integer) obj;
					break;
				}

			}
	
	}
	
	// metoda wywo³ana do wyœwietlania stringa
	@Override
	public String toString(){
	
		// Returns an empty string whatever the field values are, so logging an ItemInfo shows none
		// of its content.
		StringBuffer sb = new StringBuffer();

		return sb.toString();
	}

	public Long getItemID() {
		
		return this.it_id;
	}
	
	/**
	 * Returns it_price, the same field as getItemPrice. Likewise getItSelleLogin, getSellerRating
	 * and getHighBidderLogin return the same fields as getItemSellerLogin, getItemSellerRating and
	 * getItemHighBidderLogin.
	 */
	public Float getCurrentPrice() {
		
		return this.it_price;
	}
	
	public Float getReservedPrice() {
		
		return this.it_reserve_price;
	}
	
	public Long getHitCount(){
		
		return this.it_hit_count;
	}
	
	public String getItemLocation(){
	
		return this.it_location;
	}
	
	public String getItSelleLogin() {
		
		return this.it_seller_login;
	}
	
	public Long getItSellerID() {
		
		return this.it_seller_id;
	}
	
	public String getHighBidderLogin() {
		
		return this.it_high_bidder_login;
	}
	
	/**
	 * Returns the bidder id from index 17 as an Integer, whereas the seller id from getItSellerID
	 * is a Long from index 6.
	 */
	public Integer getHighBidderID() {
		
		return this.it_high_bidder;
	}
	
	public Integer getItQuantity() {
		
		return this.it_quantity;
	}
	
	public Integer getItStartQuantity() {
		
		return this.it_start_quantity;
	}
	
	public Integer getItOptions() {
		
		return this.it_options;
	}
	
	public Integer getSellerRating() {
		
		return this.it_seller_rating;
	}
		
}
