/*
 * Holds one feedback entry decoded from a SOAP response by a ksoap2 envelope. register maps the
 * service's FeedbackList type to this class. During decoding the envelope uses getPropertyCount
 * and getPropertyInfo to learn the sixteen element names and types, then passes each matched value
 * to setProperty under the same index, which stores it in the matching public field. getProperty
 * throws for every index, so instances can be filled from a response but not written into a
 * request. toString gives a three-line summary of sender id, entry type and login.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FeedbackList extends BaseObject{
    
    /**
     * Fields are public and start as null. Only setProperty assigns them, so each one stays null
     * if its element is absent from the response.
     */
    public Integer 	f_id;				/* identyfikator wpisu */ 
    public Long 	f_item_id    ;			/* identyfikator przedmiotu */  
    public Integer 	f_from_id    ;			/* identyfikator u¿ytkownika wystawiajacego wpis */ 
    public Integer 	f_to_id    ;			/* identyfikator u¿ytkownika którego dotyczy wpis */  
    public Long 	f_date    ;			/* data wystawienia wpisu */ 
    public String 	f_type    ;			/* rodzaj wpisu: Badanie: 'auction-no-action', 'auction-ok', 'auction-problem', 'buy-now-no-action', 'buy-now-ok' Wystawianie: 'S' (w kontekscie zakupu), 'H' (w kontekscie sprzedazy) */
    public String 	f_desc    ;			/* tresc wpisu */  
    public Long 	f_correct_date    ;    		/* data modyfikacji wpisu */
    public String 	f_correct_text    ;  		/* tresc modyfikowanego wpisu */ 
    public String 	f_receiver_type    ;		/* Typ wystawcy wpisu */ 
    public String 	f_user_login    ;		/* login u¿ytkownika */
    public String 	f_user_rating    ;  		/* ocena uzytkownika */
    public String 	f_user_country    ;		/* kraj uzytkownika */
    public Integer 	f_user_blocked    ;		/* 1 jesli uzytkownik zablokowany */
    public Integer 	f_user_sseller    ;		/* 1 jesli uzytkownik firmowy */
    public Long 	f_cancelled    ;		/* data anulowania wpisu */
    
    // metody interfejsu propertiesWrapper 
    @Override
	public Object getProperty(int i) {
			throw new RuntimeException("FeedbackList.getProperty is not implemented yet");
	}
    
    @Override
    public int getPropertyCount() {
    		
    		// Must equal the number of cases handled by getPropertyInfo and setProperty, which is
    		// 0 to 15. Raising it without adding both cases leaves the new index with no element
    		// name and no field to receive the value.
    		return 16;
    }
    
    @Override
    public void getPropertyInfo(int i, Hashtable properties, PropertyInfo propertyinfo) {
	
    		// Index i is the shared key between this switch and setProperty: case 0 here names fId
    		// and case 0 there writes f_id, and so on through 15. The names are camel-case forms
    		// of the field names, e.g. f_correct_date becomes fCorrectDate. An index outside 0..15
    		// leaves propertyinfo exactly as the caller passed it.
    		switch (i) {
    			case 0:
    			{
    				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
    				propertyinfo.name = "fId";
    				break;
    			}
    			case 1:
    			{
    				propertyinfo.type = PropertyInfo.LONG_CLASS;
    				propertyinfo.name = "fItemId";
    				break;
    			}
    			case 2:
    			{
    				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
    				propertyinfo.name = "fFromId";
    				break;
    			}
    			case 3:
    			{
    				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
    				propertyinfo.name = "fToId";
    				break;
    			}
    			case 4:
    			{
    				propertyinfo.type = PropertyInfo.LONG_CLASS;
    				propertyinfo.name = "fDate";
    				break;
    			}
    			case 5:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fType";
    				break;
    			}
    			case 6:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fDesc";
    				break;
    			}
    			case 7:
    			{
    				propertyinfo.type = PropertyInfo.LONG_CLASS;
    				propertyinfo.name = "fCorrectDate";
    				break;
    			}
    			case 8:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fCorrectText";
    				break;
    			}
    			case 9:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fReceiverType";
    				break;
    			}
    			case 10:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fUserLogin";
    				break;
    			}
    			case 11:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fUserRating";
    				break;
    			}
    			case 12:
    			{
    				propertyinfo.type = PropertyInfo.STRING_CLASS;
    				propertyinfo.name = "fUserCountry";
    				break;
    			}
    			case 13:
    			{
    				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
    				propertyinfo.name = "fUserBlocked";
    				break;
    			}
    			case 14:
    			{
    				propertyinfo.type = PropertyInfo.INTEGER_CLASS;
    				propertyinfo.name = "fUserSseller";
    				break;
    			}
    			case 15:
    			{
    				propertyinfo.type = PropertyInfo.LONG_CLASS;
    				propertyinfo.name = "fCancelled";
    				break;
    			}
			}
	
    }
    
    @Override
    public void setProperty(int i, Object obj) {
	
    		// Each cast requires the envelope to deliver exactly the declared wrapper class, e.g.
    		// a Long for index 1. Another type raises ClassCastException, while a null obj simply
    		// stores null. Indices outside 0..15 fall through and are ignored.
    		switch (i) {
    			case 0:
    			{
    				f_id = (Integer) obj;
    				break;
    			}
    			case 1:
    			{
    				f_item_id = (Long) obj;
    				break;
    			}		
    			case 2:
    			{
    				f_from_id = (Integer) obj;
    				break;
    			}
    			case 3:
    			{
    				f_to_id = (Integer) obj;
    				break;
    			}
    			case 4:
    			{
    				f_date = (Long) obj;
    				break;
    			}
    			case 5:
    			{
    				f_type = (String) obj;
    				break;
    			}
    			case 6:
    			{
    				f_desc = (String) obj;
    				break;
    			}
    			case 7:
    			{
    				f_correct_date= (Long) obj;
    				break;
    			}
    			case 8:
    			{
    				f_correct_text = (String) obj;
    				break;
    			}
    			case 9:
    			{
    				f_receiver_type = (String) obj;
    				break;
    			}
    			case 10:
    			{
    				f_user_login = (String) obj;
    				break;
    			}
    			case 11:
    			{
    				f_user_rating = (String) obj;
    				break;
    			}
    			case 12:
    			{
    				f_user_country = (String) obj;
    				break;
    			}
    			case 13:
    			{
    				f_user_blocked = (Integer) obj;
    				break;
    			}
    			case 14:
    			{
    				f_user_sseller= (Integer) obj;
    				break;
    			}
    			case 15:
    			{
    				f_cancelled= (Long) obj;
    				break;
    			}
    				
    		}
	
    }
    
    // metoda registerCLass
    
    public void register(SoapSerializationEnvelope soapEnvelope) {
    		
    		// Registers this class under the FeedbackList type name in the service namespace, so
    		// the envelope creates a FeedbackList when a response element carries that type. Call
    		// it on the envelope before the response is decoded.
    		soapEnvelope.addMapping("https://webapi.allegro.pl/service.php", "FeedbackList", this.getClass());
    		
    }
    
    // metoda toString
    
    public String toString(){
    	
    		StringBuffer   it = new StringBuffer();
    		
    		// f_from_id.toString() throws NullPointerException when no fFromId was decoded,
    		// whereas a null f_type or f_user_login is appended as the text "null". Example
    		// output: "From id: 42\nTyp: S\nLogin: abc".
    		it.append("From id: ").append(f_from_id.toString());
    		it.append("\n");
    		it.append("Typ: ").append(f_type);
			it.append("\n");
			it.append("Login: ").append(f_user_login);			
			
    		return it.toString();
    }
    
}
