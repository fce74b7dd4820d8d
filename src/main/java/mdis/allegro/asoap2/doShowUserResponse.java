/*
 * Receives a user profile from a ksoap2 envelope: identifiers and login, dates held as Long
 * values, a set of Integer status flags, three feedback counters and a list of seller rating
 * averages. register maps this class plus ShowUserFeedbacks and ArrayOfSellRatingAverageStruct.
 * For each of the 24 indices, getPropertyInfo supplies the element name and Java type, and
 * setProperty stores the parsed value into the matching public field, so both switches share one
 * fixed ordering. Most entries are assigned by a direct cast; only the rating averages are copied
 * out of a Vector.
 */
package mdis.allegro.asoap2;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The annotation covers the raw Hashtable parameter of getPropertyInfo.
 */
@SuppressWarnings("rawtypes")
public class doShowUserResponse extends BaseObject {

    /**
     * Identyfikator użytkownika
     */
    public Long user_id;
    /**
     * Login
     */
    public String user_login;
    /**
     * id kraju
     */
    public Integer user_country;
    /**
     * data utworzenia konta
     */
    public Long user_create_date;
    /**
     * data ostatniego logowania na konto
     */
    public Long user_login_date;
    /**
     * ocena
     */
    public Integer user_rating;
    /**
     * status nowego uzytkownika
     */
    public Integer user_is_new_user;
    /**
     * status nieaktywowania konta
     */
    public Integer user_not_activated;
    /**
     * status zamkniecia konta
     */
    public Integer user_closed;
    /**
     * status zablokowania konta
     */
    public Integer user_blocked;
    /**
     * status usuniecia konta
     */
    public Integer user_terminated;
    /**
     * status posiadania strony
     */
    public Integer user_has_page;
    /**
     * status posiadania ikonki sprzedajacego Super Sprzedawca
     */
    public Integer user_is_sseller;
    /**
     * status posiadania ikonki sprzedajacego Bezpieczna transakcja
     */
    public Integer user_is_eco;
    /**
     * liczba pozytywnych ocen jako sprzedajacy
     */
    public ShowUserFeedbacks user_positive_feedback;
    /**
     * liczba negatywnych ocen jako sprzedajacy
     */
    public ShowUserFeedbacks user_negative_feedback;
    /**
     * liczba neutralnych ocen jako sprzedajacy
     */
    public ShowUserFeedbacks user_neutral_feedback;
    /**
     * junior
     */
    public Integer user_junior_status;
    /**
     * status posiadania sklepu
     */
    public Integer user_has_shop;
    /**
     * Company icon (Coccarda, poziom firmy)
     */
    public Integer user_company_icon;
    /**
     * Liczba ocen sprzedającego dla których pobrane zostaną średnie
     */
    public Integer user_sell_rating_count;
    /**
     * Średnie oceny sprzedającego
     */
    public ArrayOfSellRatingAverageStruct user_sell_rating_average;
    /**
     * status Allegro Standard
     */
    public Integer user_is_allegro_standard;
    /**
     * Coccarda dla konsumentów
     */
    public Integer user_is_b2c_seller;

    /**
     * The no-argument constructor lets the envelope create an instance of the mapped class by
     * reflection before it calls setProperty.
     */
    public doShowUserResponse() {
    }

    @Override
    public Object getProperty(int index) {
        return this;
    }

    @Override
    public int getPropertyCount() {
        // This count must equal the number of cases in getPropertyInfo and setProperty, 0 through
        // 23, because the serializer visits only the indices below it.
        return 24;
    }

    public void register(SoapSerializationEnvelope envelope) {
        // Both nested types must be mapped, or the envelope cannot build the feedback and
        // rating-average elements as those classes.
        envelope.addMapping("https://webapi.allegro.pl/service.php", "doShowUserResponse", this.getClass());
        new ShowUserFeedbacks().register(envelope);
        new ArrayOfSellRatingAverageStruct().register(envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Element names are camelCase while the fields use underscores, and the index links the
        // two. For example, index 4 is userLoginDate here and user_login_date in setProperty. Ids
        // and dates use LONG_CLASS; flags and counts use INTEGER_CLASS.
        switch (index) {
            case 0:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "userId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "userLogin";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userCountry";
                break;
            case 3:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "userCreateDate";
                break;
            case 4:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "userLoginDate";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userRating";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userIsNewUser";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userNotActivated";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userClosed";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userBlocked";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userTerminated";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userHasPage";
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userIsSseller";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userIsEco";
                break;
            case 14:
                // Indices 14 to 16 share one class and differ only by element name, so positive,
                // negative and neutral feedback are told apart by their position.
                info.type = new ShowUserFeedbacks().getClass();
                info.name = "userPositiveFeedback";
                break;
            case 15:
                info.type = new ShowUserFeedbacks().getClass();
                info.name = "userNegativeFeedback";
                break;
            case 16:
                info.type = new ShowUserFeedbacks().getClass();
                info.name = "userNeutralFeedback";
                break;
            case 17:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userJuniorStatus";
                break;
            case 18:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userHasShop";
                break;
            case 19:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userCompanyIcon";
                break;
            case 20:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userSellRatingCount";
                break;
            case 21:
                // This is declared as the array class, but setProperty expects the parsed value
                // for index 21 as a Vector and copies it.
                info.type = new ArrayOfSellRatingAverageStruct().getClass();
                info.name = "userSellRatingAverage";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userIsAllegroStandard";
                break;
            case 23:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "userIsB2cSeller";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Each cast must match the type given at the same index in getPropertyInfo, or it throws
        // ClassCastException. An index outside 0 to 23 is ignored. A null value is stored as null
        // at every index except 21.
        switch (index) {
            case 0:
                user_id = (Long) value;
                break;
            case 1:
                user_login = (String) value;
                break;
            case 2:
                user_country = (Integer) value;
                break;
            case 3:
                user_create_date = (Long) value;
                break;
            case 4:
                user_login_date = (Long) value;
                break;
            case 5:
                user_rating = (Integer) value;
                break;
            case 6:
                user_is_new_user = (Integer) value;
                break;
            case 7:
                user_not_activated = (Integer) value;
                break;
            case 8:
                user_closed = (Integer) value;
                break;
            case 9:
                user_blocked = (Integer) value;
                break;
            case 10:
                user_terminated = (Integer) value;
                break;
            case 11:
                user_has_page = (Integer) value;
                break;
            case 12:
                user_is_sseller = (Integer) value;
                break;
            case 13:
                user_is_eco = (Integer) value;
                break;
            case 14:
                // The three feedback objects are stored as delivered and are not copied.
                user_positive_feedback = (ShowUserFeedbacks) value;
                break;
            case 15:
                user_negative_feedback = (ShowUserFeedbacks) value;
                break;
            case 16:
                user_neutral_feedback = (ShowUserFeedbacks) value;
                break;
            case 17:
                user_junior_status = (Integer) value;
                break;
            case 18:
                user_has_shop = (Integer) value;
                break;
            case 19:
                user_company_icon = (Integer) value;
                break;
            case 20:
                user_sell_rating_count = (Integer) value;
                break;
            case 21:
                // The value is cast, unchecked, to a Vector of SellRatingAverageStruct. A fresh
                // ArrayOfSellRatingAverageStruct replaces any earlier one and gets each element in
                // order, so a two-element Vector yields a two-element container. A null value
                // throws NullPointerException at the loop.
                Vector<SellRatingAverageStruct> v = (Vector<SellRatingAverageStruct>) value;
                user_sell_rating_average = new ArrayOfSellRatingAverageStruct();
                for (SellRatingAverageStruct i : v) {
                    user_sell_rating_average.add(i);
                }
                break;
            case 22:
                user_is_allegro_standard = (Integer) value;
                break;
            case 23:
                user_is_b2c_seller = (Integer) value;
                break;
        }
    }

    @Override
    public String toString() {
        // This always returns an empty string, since nothing is appended to the buffer.
        StringBuffer r = new StringBuffer();
        return r.toString();
    }
}
