/*
 * Holds one item from the not-sold list as a ksoap2 KvmSerializable bean that the SOAP envelope
 * fills while it parses a response. It has the same layout as the sell item struct, but with no
 * sold quantity, so it has eleven indexed slots. The envelope reads each slot's name and type from
 * getPropertyInfo and passes each parsed value to setProperty under the same index. register must
 * be called on the envelope first, so that this type and its nested price and seller types can be
 * created.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import mdis.allegro.asoap2.userlists.ArrayOfItemPriceStruct;
import mdis.allegro.asoap2.userlists.UserInfoStruct;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class NotSoldItemStruct implements KvmSerializable {

   // --- public pola
   public Long item_id;
   public String item_title;
   public String item_thumbnail_url;
   /**
    * Nested price array and seller objects, created by the envelope only for types that register
    * has mapped.
    */
   public ArrayOfItemPriceStruct item_price;
   public Long item_end_time;
   public Integer item_bidders_counter;
   public UserInfoStruct item_seller;
   public Long item_start_time;
   public Integer item_watchers_counter;
   public Integer item_start_quantity;
   public Integer item_views_counter;
   
   
   public NotSoldItemStruct()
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
      // Matches the eleven cases 0 to 10 below, and must change together with both switches.
      return 11;
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      // Maps this element type name in the service namespace to this class.
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "NotSoldItemStruct", this.getClass() );
      
      new ArrayOfItemPriceStruct().register( soapEnvelope );
      // The seller type is registered through its own register method, just as the price array is.
      new UserInfoStruct().register( soapEnvelope );

   }

   // --- KvmSerializable
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info ) 
   {
      // Index 8 is itemWatchersCounter, and index 10 is itemViewsCounter, because this struct has
      // no sold-quantity slot. For example, a parsed itemViewsCounter ends up in setProperty(10,
      // value), which stores it in item_views_counter.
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
         case 8: info.name = "itemWatchersCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 9: info.name = "itemStartQuantity"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 10: info.name = "itemViewsCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         default: break;
      }
   }

   public void setProperty( int index, Object value ) 
   {
      switch( index )
      {
         // Each cast must agree with the type declared above for the same index, or a
         // ClassCastException is thrown. Indexes outside 0 to 10 fall to the default branch and
         // are ignored.
         case 0: item_id = (Long)value; break;
         case 1: item_title = (String)value; break;
         case 2: item_thumbnail_url = (String)value; break;
         case 3: item_price = (ArrayOfItemPriceStruct)value; break;
         case 4: item_end_time = (Long)value; break;
         case 5: item_bidders_counter = (Integer)value; break;
         case 6: item_seller = (UserInfoStruct)value; break;
         case 7: item_start_time = (Long)value; break;
         case 8: item_watchers_counter = (Integer)value; break;
         case 9: item_start_quantity = (Integer)value; break;
         case 10: item_views_counter = (Integer)value; break;
         default: break;
      }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
   
}
