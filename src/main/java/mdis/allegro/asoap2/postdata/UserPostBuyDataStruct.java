/*
 * Holds one buyer-data record read from a SOAP response through the ksoap2 KvmSerializable
 * contract. register maps the element name, and each of its nested types, in the envelope.
 * getPropertyInfo tells the parser the name and class of each of the four slots. setProperty
 * stores each parsed child in the matching public field, so indexes 0 to 3 must mean the same slot
 * in getPropertyCount, getPropertyInfo and setProperty.
 */
package mdis.allegro.asoap2.postdata;

import java.util.Hashtable;

import mdis.allegro.asoap2.ArrayOfString;
import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.CompanySecondAddress;
import mdis.allegro.asoap2.UserData;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserPostBuyDataStruct extends BaseObject {

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ProductStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	/**
	 * Registers this type and then each of its four nested types; without these calls the envelope
	 * has no class mapped for those child elements when it parses them.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "UserPostBuyDataStruct", this.getClass());
		new UserData().register(envelope);
		new CompanySecondAddress().register(envelope);
		new UserSentToDataStruct().register(envelope);
		new ArrayOfString().register(envelope);
	}	

	/**
	 * Fills info for the slot at index, taking the class from a throwaway instance; an index
	 * outside 0 to 3 leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.type = new UserData().getClass();
			info.name = "userData";
			break;
		case 1:
			info.type = new CompanySecondAddress().getClass();
			info.name = "companySecondAddress";
			break;
		case 2:
			info.type = new UserSentToDataStruct().getClass();
			info.name = "userSentToData";
			break;
		case 3:
			info.type = new ArrayOfString().getClass();
			info.name = "userBankAccounts";
			break;
		default:
			break;
		}
	}

	/**
	 * Casts value to the field type of the slot, so a value of another type throws
	 * ClassCastException; a null value clears the field and indexes outside 0 to 3 are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch (index)
		{
		case 0:
			this.user_data = (UserData)value;
			break;
		case 1:
			this.company_second_address = (CompanySecondAddress)value;
			break;
		case 2:
			this.user_sent_to_data = (UserSentToDataStruct)value;
			break;
		case 3:
			this.user_bank_accounts = (ArrayOfString)value;
			break;
		default:
			break;
		}		
	}

	public UserData user_data;
	public CompanySecondAddress company_second_address;
	public UserSentToDataStruct user_sent_to_data;
	public ArrayOfString user_bank_accounts;

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n");
		return buffer.toString();
	}

}
