/*
 * Receives a composite item record whose properties are themselves registered SOAP types. register
 * maps this class and four nested types on the envelope, getPropertyInfo names each nested element
 * and gives its class, and setProperty stores the decoded nested object in a private field.
 * Callers reach the results only through the getters, which hand back the stored references.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ItemInfoStruct extends BaseObject {

	/** Lista kategorii w których umieszczona jest aukcja. */
	private ArrayOfItemCatList item_cats;
	/** Lista obrazków aukcji. */
	private ArrayOfItemImageList item_images;
	/** Lista atrybutów aukcji. */
	private ArrayOfAttribStruct item_attribs;
	/** Lista opcji dostawy. */
	private ArrayOfPostageStruct item_postage_options;
	/** Opcje płatności. */
	private ItemPaymentOptions item_payment_options;
	/** Informacje o firmie wystawiajacej aukcje. */
	private CompanyInfoStruct item_company_info;
	/** Informacje o produkcie. */
	private ItemProductInfoStruct item_product_info;

	/** Informacje o aukcji. */
	private ItemInfo item_info;
	
	/**
	 * Returns the stored reference, which stays null until setProperty has run with index 0.
	 */
	public ItemInfo getItemInfo(){
		return item_info;
	}
	
	public ArrayOfItemImageList getArrayOfItemImageList(){
		return item_images;
	}
	
	
	@Override
	public Object getProperty(int index) {
		throw new RuntimeException("ItemInfoStruct.getProperty is not implemented yet");
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	public void register(SoapSerializationEnvelope envelope) {
		String namespace = "https://webapi.allegro.pl/service.php";
		envelope.addMapping(namespace, "ItemInfoStruct", this.getClass());

		// Nested types are registered on the same envelope so that elements inside this struct are
		// built as their own classes; here ItemInfo and the category, image and attribute arrays
		// are mapped after this class itself.
		new ItemInfo().register(envelope);
		new ArrayOfItemCatList().register(envelope);
		new ArrayOfItemImageList().register(envelope);
		new ArrayOfAttribStruct().register(envelope);
	}

	@Override
	public void getPropertyInfo(int protIndex, Hashtable prot, PropertyInfo property) {
		switch (protIndex) {
		case 0:
			// Calling getClass on a fresh instance yields the same Class as the class literal
			// would, at the cost of allocating a throwaway object on each lookup.
			property.type = new ItemInfo().getClass();
			property.name = "itemInfo";
			break;
		case 1:
			property.type = new ArrayOfItemCatList().getClass();
			property.name = "itemCats";
			break;
		case 2:
			property.type = new ArrayOfItemImageList().getClass();
			property.name = "itemImages";
			break;
		case 3:
			property.type = new ArrayOfAttribStruct().getClass();
			property.name = "itemAttribs";
			break;
		case 4:
			property.type = new ArrayOfPostageStruct().getClass();
			property.name = "itemPostageOptions";
			break;
		case 5:
			property.type = new ItemPaymentOptions().getClass();
			property.name = "itemPaymentOptions";
			break;
		case 6:
			property.type = new CompanyInfoStruct().getClass();
			property.name = "itemCompanyInfo";
			break;
		case 7:
			property.type = new ItemProductInfoStruct().getClass();
			property.name = "itemProductInfo";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Each cast must match the class getPropertyInfo reports at the same index, otherwise
			// ClassCastException is thrown; a null value leaves the field null.
			item_info = (ItemInfo) value;
			break;
		case 1:
			item_cats = (ArrayOfItemCatList) value;
			break;
		case 2:
			item_images = (ArrayOfItemImageList) value;
			break;
		case 3:
			item_attribs = (ArrayOfAttribStruct) value;
			break;
		case 4:
			item_postage_options = (ArrayOfPostageStruct) value;
			break;
		case 5:
			item_payment_options = (ItemPaymentOptions) value;
			break;
		case 6:
			item_company_info = (CompanyInfoStruct) value;
			break;
		// Indices without a case are ignored.
		default:
			break;
		}
	}

	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();

		return sBuffer.toString();
	}

	public ArrayOfItemCatList getArrayOfItemCatList() {
		return item_cats;
	}

	public ArrayOfPostageStruct getArrayOfPostageStruct() {
		return item_postage_options;
	}

	/**
	 * @return the item_attribs
	 */
	public ArrayOfAttribStruct getArrayOfAttribStruct() {
		return item_attribs;
	}
}
