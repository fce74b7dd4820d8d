/*
 * Holds one item entry from a SOAP reply in seventeen public fields that the ksoap2 envelope fills
 * by index. register maps the element name UserItemList in the service namespace to this class, so
 * the parser creates it for that element. The parser then gets the number of slots from
 * getPropertyCount and each slot's XML name and primitive type from getPropertyInfo. It passes
 * each parsed value to setProperty with the same index. The switch tables must stay aligned: index
 * 5, for example, is itTimeLeft typed LONG_CLASS and is stored into it_time_left through a Long
 * cast.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/***
 * 
 * 
 * Klasa reprezentuje obiekt specjalny zwracany przez WebApi
 */
public class UserItemList extends BaseObject
{
    /**
     * Fields are public and boxed, so any element missing from the reply leaves its field null,
     * since setProperty is never called for that index.
     */
    public Long it_id;
    public String it_name;
    public Float it_price;
    public Float it_buy_now_price;
    public Integer it_bid_count;
    public Long it_time_left;
    public Integer it_foto_count;
    public Integer it_is_listing_thumb;
    public Integer it_is_bold_title;
    public Integer it_is_buy_now;
    public Integer it_country;
    public Integer it_is_escrow;
    public Long it_starting_time;
    public Integer it_is_reserved_price;
    public String it_thumb_url;
    public Integer it_is_allegro_standard;
    public Integer it_has_free_shipping;

    public Object getProperty(int index)
    {
        throw new RuntimeException("FavouritesSellers.getProperty is not implemented yet");
    }

    /**
     * Equals the seventeen indexes 0 through 16 handled by both switches below; changing this
     * count without changing the switches breaks the index-to-field mapping.
     */
    public int getPropertyCount()
    {

        return 17;
    }

    /**
     * Gives the parser, for a slot index, the XML element name and the ksoap2 type class to
     * convert the text to. The names are camelCase while the fields use underscores, so this
     * switch and setProperty are the only link between them. ns is not read.
     */
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                // Id, time left and starting time use LONG_CLASS, so they arrive as Long and match
                // the Long casts in setProperty.
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "itId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "itName";
                break;
            case 2:
                info.type = PropertyInfo.FLOAT_CLASS;
                info.name = "itPrice";
                break;
            case 3:
                info.type = PropertyInfo.FLOAT_CLASS;
                info.name = "itBuyNowPrice";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itBidCount";
                break;
            case 5:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "itTimeLeft";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itFotoCount";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itIsListingThumb";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itIsBoldTitle";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itIsBuyNow";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itCountry";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itIsEscrow";
                break;
            case 12:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "itStartingTime";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itIsReservedPrice";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "itThumbUrl";
                break;
            case 15:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itIsAllegroStandard";
                break;
            case 16:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itHasFreeShipping";
                break;

            // Indexes outside 0 to 16 leave info untouched.
            default:
                break;
        }
    }

    /**
     * Stores a parsed value into the field at the same index used by getPropertyInfo. Each case
     * casts to the boxed type declared there, so a value of another class raises
     * ClassCastException and null just clears the field. For example, index 2 with Float 12.5 sets
     * it_price to 12.5.
     */
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                it_id = (Long) value;
                break;
            case 1:
                it_name = (String) value;
                break;
            case 2:
                it_price = (Float) value;
								break;
							case 3:
                it_buy_now_price = (Float) value;
                break;
            case 4:
                it_bid_count = (Integer) value;
                break;
            case 5:
                it_time_left = (Long) value;
                break;
            case 6:
                it_foto_count = (Integer) value;
                break;
            case 7:
                it_is_listing_thumb = (Integer) value;
                break;
            case 8:
                it_is_bold_title = (Integer) value;
                break;
            case 9:
                it_is_buy_now = (Integer) value;
                break;
            case 10:
                it_country = (Integer) value;
                break;
            case 11:
                it_is_escrow = (Integer) value;
                break;
            case 12:
                it_starting_time = (Long) value;
                break;
            case 13:
                it_is_reserved_price = (Integer) value;
                break;
            case 14:
                it_thumb_url = (String) value;
                break;
            case 15:
                it_is_allegro_standard = (Integer) value;
                break;
            case 16:
                it_has_free_shipping = (Integer) value;
                break;

            // Unknown indexes are ignored without any error.
            default:
                break;
        }
    }

    /**
     * Only this class is mapped here because every slot is a string or a boxed number and needs no
     * nested mapping.
     */
    public void register(SoapSerializationEnvelope sse)
    {
        sse.addMapping("https://webapi.allegro.pl/service.php", "UserItemList", getClass());
    }

    /**
     * Prints only the name followed by a newline, e.g. "Name: null" when it_name was never set.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Name: " + it_name);
        sb.append("\n");
        return sb.toString();
    }
}
