/*
 * Holds one item from the future-items list as a ksoap2 KvmSerializable bean that the SOAP
 * envelope fills while it parses a response. The envelope gets the slot count from
 * getPropertyCount and each slot's element name and Java type from getPropertyInfo. It then passes
 * each parsed value to setProperty under the same index, which stores it in the matching public
 * field. register must be called on the envelope before parsing, so that this type and its nested
 * price array and seller types can be created.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import mdis.allegro.asoap2.userlists.ArrayOfItemPriceStruct;
import mdis.allegro.asoap2.userlists.UserInfoStruct;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FutureItemStruct implements KvmSerializable {

   // --- public pola
   public Long item_id;
   public String item_title;
   public String item_thumbnail_url;
   /**
    * The price array and the seller are nested serializable objects, parsed as their own types
    * once register has mapped them on the envelope.
    */
   public ArrayOfItemPriceStruct item_price;
   public Long item_end_time;
   public Integer item_bidders_counter;
   public UserInfoStruct item_seller;
   public Long item_start_time;
   public Integer item_status;
   public Integer item_start_quantity;
   public Integer item_sold_quantity;
   public Integer item_views_counter;
   
   
   public FutureItemStruct()
   {
   }
   
   
   // --- KvmSerializable
   public Object getProperty(int index)
   {
      return this;
   }

   
   // --- KvmSerializable
   public int getPropertyCount()
   {
      // Must equal the number of indexed cases in getPropertyInfo and setProperty, here 0 to 11. A
      // larger count would expose slots with no name, and a smaller one would hide the last fields
      // from the parser.
      return 12;
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      // Binds this element type name in the service namespace to this class, so the envelope can
      // create an instance of it from the response.
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "FutureItemStruct", this.getClass() );
      
      // Nested types are mapped here as well, so one call prepares the envelope for this whole
      // struct. The price array uses its own register method, while the seller type is mapped
      // directly by class.
      new ArrayOfItemPriceStruct().register( soapEnvelope );
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "UserInfoStruct", UserInfoStruct.class );

   }

   // --- KvmSerializable
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info ) 
   {
      // Index i here and index i in setProperty must name the same field. For example, an element
      // named itemTitle resolves to index 1, and setProperty(1, value) then stores the string in
      // item_title. Reordering one switch without the other would put values into the wrong
      // fields.
      switch( index )
      {
         case 0: info.name = "itemId"; info.type= PropertyInfo.LONG_CLASS; break;
         case 1: info.name = "itemTitle"; info.type= PropertyInfo.STRING_CLASS; break;
         case 2: info.name = "itemThumbnailUrl"; info.type= PropertyInfo.STRING_CLASS; break;
         case 3: info.name = "itemPrice"; info.type= new ArrayOfItemPriceStruct().getClass(); break;
         case 4: info.name = "itemEndTime"; info.type= PropertyInfo.LONG_CLASS; break;
         case 5: info.name = "itemBiddersCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 6: info.name = "itemSeller"; info.type= new UserInfoStruct().getClass(); break;
         case 7: info.name = "itemStartTime"; info.type= PropertyInfo.LONG_CLASS; break;
         case 8: info.name = "itemStatus"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 9: info.name = "itemStartQuantity"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 10: info.name = "itemSoldQuantity"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 11: info.name = "itemViewsCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         // Indexes outside 0 to 11 leave info unchanged.
         default: break;
      }
   }

   public void setProperty( int index, Object value ) 
   {
      switch( index )
      {
         // Each cast throws ClassCastException if the parsed value has a different type from the
         // one getPropertyInfo declared for that index.
         case 0: item_id = (Long)value; break;
         case 1: item_title = (String)value; break;
         case 2: item_thumbnail_url = (String)value; break;
         case 3: item_price = (ArrayOfItemPriceStruct)value; break;
         case 4: item_end_time = (Long)value; break;
         case 5: item_bidders_counter = (Integer)value; break;
         case 6: item_seller = (UserInfoStruct)value; break;
         case 7: item_start_time = (Long)value; break;
         case 8: item_status = (Integer)value; break;
         case 9: item_start_quantity = (Integer)value; break;
         case 10: item_sold_quantity = (Integer)value; break;
         case 11: item_views_counter = (Integer)value; break;
         // Unknown indexes are ignored without error.
         default: break;
      }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
   
}
