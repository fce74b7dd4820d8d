/*
 * Receives a detailed item description from a ksoap2 envelope and keeps it in private fields that
 * are read through getters. register maps this class and seven nested types. The parser then asks
 * getPropertyInfo for the element name and class at an index, and passes the parsed value to
 * setProperty under that same index. Several list properties arrive as a Vector and are copied
 * into the matching ArrayOf container. Element names in getPropertyInfo differ from the field
 * names, so the index is the only link between them.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import mdis.allegro.asoap2.item.ArrayOfItemvariantstruct;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * <b>Description:</b><br>
 * Detailed information about the item.<br>
 * Contains information about:<br>
 * <ul>
 * <li>item itself
 * <li>category tree that includes the item
 * <li>item images
 * <li>attributes
 * <li>postage options
 * </ul>
 * Contains variants
 */
public class doShowItemInfoExtResponse extends BaseObject {

    /**
     * id zwracanych informacji o kategorii,<br>
     */
    private ArrayOfItemCatList item_cats;

    /**
     * tytuł, ilość sprzedanych egzemplarzy, czas do zakończenia itd.,<br>
     */
    private ItemInfoExt item_info;

    /**
     * informacje o sprzedającym,<br>
     */
    private CompanyInfoStruct item_company_info;

    /**
     * informacje o linkach do szerokiej listy zdjęć oferty,<br>
     */
    private ArrayOfItemImageList item_images;

    /**
     * dostępne sposoby płatności wybrane podczas wystawiania,<br>
     */
    private ItemPaymentOptions item_payment_options;

    /**
     * dostępne opcje poczty,<br>
     */
    private ArrayOfPostageStruct item_postage_options;

    /**
     * informacje o produkcie do którego podpięta jest oferta,<br>
     */
    private ItemProductInfoStruct item_product_info;

    /**
     * detaliczne informacje o opcjach wybranych podczas wystawiania,<br>
     */
    private ArrayOfAttribStruct item_attribs;
    /**
     * The variant list is stored exactly as delivered for index 6 of setProperty and is exposed by
     * getArrayOfItemvariantstruct.
     */
    private ArrayOfItemvariantstruct itemVariants;

    public ArrayOfItemvariantstruct getArrayOfItemvariantstruct() {
        return itemVariants;
    }

    /**
     * The no-argument constructor lets the envelope create an instance of the mapped class by
     * reflection before it fills it through setProperty.
     */
    public doShowItemInfoExtResponse() {
    }

    // <editor-fold defaultstate="collapsed" desc="Functions for Allegro API">
    /**
     * {@inheritDoc }
     * @param index {@inheritDoc }
     */
    @Override
    public Object getProperty(int index) {
        return this;
    }

    /**
     * {@inheritDoc }
     * @return {@inheritDoc }
     */
    @Override
    public int getPropertyCount() {
        return 7;
    }

    /**
     * {@inheritDoc }
     * @param envelope {@inheritDoc }
     */
    public void register(SoapSerializationEnvelope envelope) {
        // These mappings let the envelope build this element and each nested structure as its own
        // class.
        envelope.addMapping("https://webapi.allegro.pl/service.php",
                "doShowItemInfoExtResponse", this.getClass());
        new ItemInfoExt().register(envelope);
        new ArrayOfItemCatList().register(envelope);
        new ArrayOfItemImageList().register(envelope);
        new ArrayOfAttribStruct().register(envelope);
        new ArrayOfPostageStruct().register(envelope);
        new ItemPaymentOptions().register(envelope);
        new ArrayOfItemvariantstruct().register(envelope);
    }

    /**
     * {@inheritDoc }
     * @param index {@inheritDoc }
     * @param properties {@inheritDoc }
     * @param info {@inheritDoc }
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The index order here is the contract with setProperty. For example, index 1 is named
        // itemCatPath with type ArrayOfItemCatList, and setProperty stores index 1 in item_cats.
        switch (index) {
            case 0:
                info.type = new ItemInfoExt().getClass();
                info.name = "itemListInfoExt";
                break;
            case 1:
                info.type = new ArrayOfItemCatList().getClass();
                info.name = "itemCatPath";
                break;
            case 2:
                info.type = new ArrayOfItemImageList().getClass();
                info.name = "itemImgList";
                break;
            case 3:
                info.type = new ArrayOfAttribStruct().getClass();
                info.name = "itemAttribList";
                break;
            case 4:
                info.type = new ArrayOfPostageStruct().getClass();
                info.name = "itemPostageOptions";
                break;
            case 5:
                info.type = new ItemPaymentOptions().getClass();
                info.name = "itemPaymentOptions";
                break;
            case 6:
                info.type = new ArrayOfItemvariantstruct().getClass();
                info.name = "itemVariants";
                break;
            case 7:
                info.type = new CompanyInfoStruct().getClass();
                info.name = "itemCompanyInfo";
                break;
            case 8:
                info.type = new ItemProductInfoStruct().getClass();
                info.name = "itemProductInfo";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // An index outside 0 to 7 is ignored without error.
        switch (index) {
            case 0:
                item_info = (ItemInfoExt) value;
                break;
            case 1:
                // The value is cast, unchecked, to a Vector of ItemCatList. A new container
                // replaces any earlier one and receives each element in order, so a second
                // delivery for index 1 keeps only the second list. A null value fails in the
                // for-each loop.
                Vector<ItemCatList> v = (Vector<ItemCatList>) value;
                item_cats = new ArrayOfItemCatList();
                for (ItemCatList i : v) {
                    item_cats.add(i);
                }
                break;
            case 2:
                // This follows the same copy pattern as index 1, moving image entries into a fresh
                // item_images container.
                Vector<ItemImageList> v2 = (Vector<ItemImageList>) value;
                item_images = new ArrayOfItemImageList();
                for (ItemImageList i : v2) {
                    item_images.add(i);
                }
                break;
            case 3:
                // The attribute and postage lists at indices 3 and 4 use the same
                // copy-into-a-new-container pattern.
                Vector<AttribStruct> v3 = (Vector<AttribStruct>) value;
                item_attribs = new ArrayOfAttribStruct();
                for (AttribStruct i : v3) {
                    item_attribs.add(i);
                }
                break;
            case 4:
                Vector<PostageStruct> v4 = (Vector<PostageStruct>) value;
                item_postage_options = new ArrayOfPostageStruct();
                for (PostageStruct i : v4) {
                    item_postage_options.add(i);
                }
                break;
            case 5:
                // The single objects at indices 5 to 7 are assigned directly from the cast value.
                item_payment_options = (ItemPaymentOptions) value;
                break;
            case 6:
                itemVariants = (ArrayOfItemvariantstruct) value;
                break;
            case 7:
                item_company_info = (CompanyInfoStruct) value;
                break;
        }
    }

// </editor-fold>
    @Override
    public String toString() {
        // This always returns an empty string, because nothing is appended to the buffer.
        StringBuffer r = new StringBuffer();
        return r.toString();
    }

    /**
     * Each getter returns its field as stored, or null if setProperty never received that field's
     * index.
     */
    public ArrayOfItemCatList getArrayOfItemCatList() {
        return item_cats;
    }

    public ArrayOfPostageStruct getArrayOfPostageStruct() {
        return item_postage_options;
    }

    public ArrayOfAttribStruct getArrayOfAttribStruct() {
        return item_attribs;
    }

    public ItemInfoExt getItemInfo() {
        return item_info;
    }

    public ArrayOfItemImageList getArrayOfItemImageList() {
        return item_images;
    }
}
