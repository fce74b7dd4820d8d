/*
 * Describes one entry of an items list as seventeen SOAP properties, five of them nested complex
 * types from the same package. Reading it through ksoap2 needs register to have been called on the
 * envelope first, because that maps this type name, and through the nested calls the nested type
 * names, to their classes. For each element read, the envelope finds the index by name via
 * getPropertyInfo and then calls setProperty with that index, so the two switches must keep the
 * same index-to-field order. getPropertyCount sets how many indices, 0 to 16, are asked for.
 */
package mdis.allegro.asoap2.ItemsList.Item;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

@SuppressWarnings("serial")
public class ItemsListType extends BaseObject
{
        /**
         * Every field starts as null and stays null for any index that setProperty is never called
         * with, so callers must expect missing values.
         */
        public Long itemId;
        public String itemTitle;
        public Integer leftCount;
        public Integer bidsCount;
        public Integer biddersCount;
        public String quantityType;
        public String endingTime;
        public String timeToEnd;
        public Integer categoryId;
        public String conditionInfo;
        public Integer promotionInfo;
        public Integer additionalInfo;
        public UserInfoType sellerInfo;
        public ArrayOfPriceinfotype priceInfo;
        public ArrayOfPhotoinfotype photosInfo;
        public ArrayOfParameterinfotype parametersInfo;
        public AdvertInfoType advertInfo;

        @Override
        public Object getProperty(int index) {
                return null;
        }

        @Override
        public int getPropertyCount() {
                // Must equal the number of cases below: with 17, indices 0 to 16 are queried, and
                // a lower count would leave the trailing fields, such as advertInfo at 16, without
                // a property description.
                return 17;
        }

        public void register(SoapSerializationEnvelope envelope)
        {
                // Each nested register call adds that type's own mapping, so one call on an
                // ItemsListType instance also prepares the envelope for the five nested property
                // types.
                envelope.addMapping("https://webapi.allegro.pl/service.php", "ItemsListType", this.getClass());
                (new UserInfoType()).register(envelope);
                (new ArrayOfPriceinfotype()).register(envelope);
                (new ArrayOfPhotoinfotype()).register(envelope);
                (new ArrayOfParameterinfotype()).register(envelope);
                (new AdvertInfoType()).register(envelope);
        }

        @Override
        public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
                switch(index){
                case 0:
                        // Index 0 is declared as a long class, matching the Long cast at the same
                        // index in setProperty.
                        info.type = PropertyInfo.LONG_CLASS;
                        info.name = "itemId";
                        break;
                case 1:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "itemTitle";
                        break;
                case 2:
                        info.type = PropertyInfo.INTEGER_CLASS;
                        info.name = "leftCount";
                        break;
                case 3:
                        info.type = PropertyInfo.INTEGER_CLASS;
                        info.name = "bidsCount";
                        break;
                case 4:
                        info.type = PropertyInfo.INTEGER_CLASS;
                        info.name = "biddersCount";
                        break;
                case 5:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "quantityType";
                        break;
                case 6:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "endingTime";
                        break;
                case 7:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "timeToEnd";
                        break;
                case 8:
                        info.type = PropertyInfo.INTEGER_CLASS;
                        info.name = "categoryId";
                        break;
                case 9:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "conditionInfo";
                        break;
                case 10:
                        info.type = PropertyInfo.INTEGER_CLASS;
                        info.name = "promotionInfo";
                        break;
                case 11:
                        info.type = PropertyInfo.INTEGER_CLASS;
                        info.name = "additionalInfo";
                        break;
                case 12:
                        // For nested types the property type is the Class object of a fresh
                        // instance, the same as UserInfoType.class here, which the envelope pairs
                        // with the mappings made in register to know which class to build for
                        // sellerInfo and the four fields after it.
                        info.type = (new UserInfoType()).getClass();
                        info.name = "sellerInfo";
                        break;
                case 13:
                        info.type = (new ArrayOfPriceinfotype()).getClass();
                        info.name = "priceInfo";
                        break;
                case 14:
                        info.type = (new ArrayOfPhotoinfotype()).getClass();
                        info.name = "photosInfo";
                        break;
                case 15:
                        info.type = (new ArrayOfParameterinfotype()).getClass();
                        info.name = "parametersInfo";
                        break;
                case 16:
                        info.type = (new AdvertInfoType()).getClass();
                        info.name = "advertInfo";
                        break;
                }
        }

        @Override
        public void setProperty(int index, Object arg1) {
                switch(index){
                case 0:
                        // Each cast throws ClassCastException when the incoming object is not of
                        // the declared type, for example a String where a Long is expected;
                        // indices above 16 match no case and are dropped.
                        itemId = (Long) arg1;
                        break;
                case 1:
                        itemTitle = (String) arg1;
                        break;
                case 2:
                        leftCount = (Integer) arg1;
                        break;
                case 3:
                        bidsCount = (Integer) arg1;
                        break;
                case 4:
                        biddersCount = (Integer) arg1;
                        break;
                case 5:
                        quantityType = (String) arg1;
                        break;
                case 6:
                        endingTime = (String) arg1;
                        break;
                case 7:
                        timeToEnd = (String) arg1;
                        break;
                case 8:
                        categoryId = (Integer) arg1;
                        break;
                case 9:
                        conditionInfo = (String) arg1;
                        break;
                case 10:
                        promotionInfo = (Integer) arg1;
                        break;
                case 11:
                        additionalInfo = (Integer) arg1;
                        break;
                case 12:
                        // Nested values arrive as instances built from the register mappings, so
                        // these casts succeed only if those classes were registered on the
                        // envelope before parsing.
                        sellerInfo = (UserInfoType) arg1;
                        break;
                case 13:
                        priceInfo = (ArrayOfPriceinfotype) arg1;
                        break;
                case 14:
                        photosInfo = (ArrayOfPhotoinfotype) arg1;
                        break;
                case 15:
                        parametersInfo = (ArrayOfParameterinfotype) arg1;
                        break;
                case 16:
                        advertInfo = (AdvertInfoType) arg1;
                        break;
                }
        }

		public String toString()
		{
			StringBuffer result = new StringBuffer();
			
			return result.toString();
		}
}
