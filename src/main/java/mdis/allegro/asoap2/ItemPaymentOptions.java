/*
 * Receives the payment-option flags of an item from a SOAP response. getPropertyInfo names seven
 * Integer elements by index 0 to 6, and setProperty stores each decoded value in the private field
 * with the same index. register maps the element type to this class on the envelope.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemPaymentOptions extends BaseObject {

	private Integer pay_option_transfer;
	private Integer pay_option_on_delivery;
	private Integer pay_option_allegro_pay;
	private Integer pay_option_see_desc;
	private Integer pay_option_payu;
	private Integer pay_option_escrow; // Płatności Escrow
	private Integer pay_option_qiwi;

	@Override
	public int getPropertyCount() {
		// Equals the seven cases in both switches.
		return 7;
	}

	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemPaymentOptions.getProperty is not implemented yet");
	}

	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "ItemPaymentOptions", this.getClass());
	}

	@Override
	public void getPropertyInfo(int protIndex, Hashtable prot, PropertyInfo property) {
		// Set before the switch, so every index, even one with no case, is reported as Integer;
		// only the name depends on the index.
		property.type = PropertyInfo.INTEGER_CLASS;
		switch (protIndex) {
		case 0:
			property.name = "payOptionTransfer";
			break;
		case 1:
			property.name = "payOptionOnDelivery";
			break;
		case 2:
			property.name = "payOptionAllegroPay";
			break;
		case 3:
			property.name = "payOptionSeeDesc";
			break;
		case 4:
			property.name = "payOptionPayu";
			break;
		case 5:
			property.name = "payOptionEscrow";
			break;
		case 6:
			property.name = "payOptionQiwi";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int protIndex, Object value) {
		// Casts assume Integer values, as getPropertyInfo declares; a value of another class
		// throws ClassCastException, and unknown indices are ignored.
		switch (protIndex) {
		case 0:
			pay_option_transfer = (Integer) value;
			break;
		case 1:
			pay_option_on_delivery = (Integer) value;
			break;
		case 2:
			pay_option_allegro_pay = (Integer) value;
			break;
		case 3:
			pay_option_see_desc = (Integer) value;
			break;
		case 4:
			pay_option_payu = (Integer) value;
			break;
		case 5:
			pay_option_escrow = (Integer) value;
			break;
		case 6:
			pay_option_qiwi = (Integer) value;
			break;
		default:
			break;
		}
	}

	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();

		return sBuffer.toString();
	}
}
