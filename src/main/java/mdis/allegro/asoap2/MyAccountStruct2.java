/*
 * Wraps one account row delivered as a string array. The envelope stores the decoded ArrayOfString
 * through setProperty, and the getters read fixed positions of it, turning the literal text NULL
 * into zero and parsing anything else as a number or a date. register must run first so that the
 * envelope builds both this class and the array type.
 */
package mdis.allegro.asoap2;

import java.sql.Time;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MyAccountStruct2 implements KvmSerializable {

	public ArrayOfString myAccountArray;
	
	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "MyAccountStruct2", this.getClass());
		new ArrayOfString().register(envelope);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable prot, PropertyInfo property) {
		property.name = "myAccountArray";
		property.type = new ArrayOfString().getClass();
	}

	@Override
	public Object getProperty(int index) {
		return this;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	/**
	 * Every index stores into the one field; a value that is not an ArrayOfString throws
	 * ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		myAccountArray = (ArrayOfString) value;
	}

	protected String getItemDescriptor() {
		return "my-account-array";
	}
	
	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		return sBuffer.toString();
	}
	
	
	/**
	 * @returns auction id
	 */
	public Long getID() {
		// Position 0 holds the id. compareTo returning 0 means the text is exactly NULL, which
		// yields 0, and a null entry throws NullPointerException.
		return myAccountArray.get(0).compareTo("NULL") == 0 ? 0 : Long.parseLong((myAccountArray.get(0))); 
	}
	
	/**
	 * @returns auction's name
	 */
	public String getName() {
		return myAccountArray.get(9);
	}
	
	/**
	 * @returns auction's description
	 */
	public String getDescription() {
		return null;
	}
	
	/**
	 * @returns auction's current price
	 */
	public Float getCurrentPrice()	{	
		// For example, the text 12.50 at position 2 gives 12.5F, NULL gives 0.0F, and non-numeric
		// text throws NumberFormatException.
		return myAccountArray.get(2).compareTo("NULL") == 0 ? 0.0F : Float.parseFloat((myAccountArray.get(2)));
	}
	
	/**
	 * @returns auction's reserved price
	 */
	public Float getReservedPrice()	{
		return myAccountArray.get(3).compareTo("NULL") == 0 ? 0.0F : Float.parseFloat((myAccountArray.get(3)));
	}
	
	/**
	 * @returns auction's buy now price
	 */
	public Float getBuyNowPrice()	{ 
		return myAccountArray.get(4).compareTo("NULL") == 0 ? 0.0F : Float.parseFloat((myAccountArray.get(4)));
	}
	
	/**
	 * @returns number of auction's bids
	 */
	public Integer getBidCount() 
	{
		return myAccountArray.get(18).compareTo("NULL") == 0 ? 0 : Integer.parseInt((myAccountArray.get(18)));
	}
	
	/**
	 * @returns auction's country
	 */
	public Integer getCountry() 
	{
		return myAccountArray.get(12).compareTo("NULL") == 0 ? 0 : Integer.parseInt((myAccountArray.get(12)));
	}
	
	/**
	 * @returns time of auction start
	 */
	public Long getStartTime() 
	{
		// Time.parse is the static Date.parse inherited by java.sql.Time, returning milliseconds
		// since the epoch for the date text at position 6; text it cannot parse throws
		// IllegalArgumentException.
		return myAccountArray.get(6).compareTo("NULL") == 0 ? 0L : Time.parse((myAccountArray.get(6)));
	}
	
	/**
	 * @returns time of auction end
	 */
	public Long getEndTime() 
	{
		// Parsed the same way as the start time, into epoch milliseconds.
		return myAccountArray.get(7).compareTo("NULL") == 0 ? 0L : Time.parse((myAccountArray.get(7)));
	}
	
	/**
	 * @returns number of auction's hits
	 */
	public Long getHitCount() 
	{
		return myAccountArray.get(33).compareTo("NULL") == 0 ? 0L : Long.parseLong((myAccountArray.get(33)));
	}

}
