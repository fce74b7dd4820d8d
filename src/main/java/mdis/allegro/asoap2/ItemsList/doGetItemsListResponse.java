/*
 * Receives the result of an item-list query from a ksoap2 envelope: two counts, the filters
 * applied and rejected, a category tree and the list of items. register maps this type and its
 * four nested types, so the parser can build those elements as objects. getPropertyInfo tells the
 * parser each element's name and Java type by index, and setProperty stores the parsed value under
 * the same index. The two switches therefore have to keep one ordering, 0 to 5.
 */
package mdis.allegro.asoap2.ItemsList;

import java.util.Hashtable;

import mdis.allegro.asoap2.ArrayOfString;
import mdis.allegro.asoap2.BaseObject;
import mdis.allegro.asoap2.ItemsList.Item.ArrayOfItemslisttype;
import mdis.allegro.asoap2.ItemsList.category.CategoriesListType;
import mdis.allegro.asoap2.ItemsList.filters.ArrayOfFilterslisttype;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class doGetItemsListResponse extends BaseObject {

    /**
     * liczba ofert
     */
    public Integer itemsCount;
    /**
     * liczba wyróżnionych ofert
     */
    public Integer itemsFeaturedCount;
    /**
     * lista filtrów
     */
    public ArrayOfFilterslisttype filtersList;
    /**
     * lista filtrów które nie zostały uwzględnione
     */
    public ArrayOfString filtersRejected;
    /**
     * drzewo kategorii
     */
    public CategoriesListType categoriesList;
    /**
     * Lista ofert
     */
    public ArrayOfItemslisttype itemsList;

    /**
     * The no-argument constructor lets the envelope create an instance of the mapped class by
     * reflection before it calls setProperty.
     */
    public doGetItemsListResponse() {
    }

    public Object getProperty(int index) {
        return this;
    }

    public int getPropertyCount() {
        return 6;
    }

    /**
     * Each child type registers itself through a fresh instance, so this one call maps every
     * nested type the response declares.
     */
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("https://webapi.allegro.pl/service.php",
                "doGetItemsListResponse", this.getClass());
        new ArrayOfFilterslisttype().register(envelope);
        new ArrayOfString().register(envelope);
        new CategoriesListType().register(envelope);
        new ArrayOfItemslisttype().register(envelope);
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Indices 0 and 1 are plain integers. The rest name classes mapped in register, so the
        // parser builds those elements as objects of these types.
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itemsCount";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itemsFeaturedCount";
                break;
            case 2:
                info.type = new ArrayOfFilterslisttype().getClass();
                info.name = "filtersList";
                break;
            case 3:
                info.type = new ArrayOfString().getClass();
                info.name = "filtersRejected";
                break;
            case 4:
                info.type = new CategoriesListType().getClass();
                info.name = "categoriesList";
                break;
            case 5:
                info.type = new ArrayOfItemslisttype().getClass();
                info.name = "itemsList";
                break;
        }
    }

    public void setProperty(int index, Object value) {
        // Each cast assumes the parser delivers the type named at the same index in
        // getPropertyInfo; a different type throws ClassCastException. An index above 5 is ignored
        // without error.
        switch (index) {
            case 0:
                itemsCount = (Integer) value;
                break;
            case 1:
                itemsFeaturedCount = (Integer) value;
                break;
            case 2:
                filtersList = (ArrayOfFilterslisttype) value;
                break;
            case 3:
                filtersRejected = (ArrayOfString) value;
                break;
            case 4:
                categoriesList = (CategoriesListType) value;
                break;
            case 5:
                itemsList = (ArrayOfItemslisttype) value;
                break;
        }
    }

    public String toString() {
        StringBuffer r = new StringBuffer();
        return r.toString();
    }
}
