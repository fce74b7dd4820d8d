/*
 * Receives the result of the sold-items call as a ksoap2 KvmSerializable object made of a count
 * and a list of sold items. The envelope gets each slot's name and type from getPropertyInfo, then
 * stores the parsed value through setProperty at the same index. register maps this response type
 * and also calls the list type's register, so it must be called on the envelope before the
 * response is read.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 function: doGetMySoldItems
 */                                                                                             
public class doGetMySoldItemsResponse implements KvmSerializable {
   
   // --- public pola
   public Integer sold_items_counter;
   public ArrayOfSoldItemStruct sold_items_list;
   
   public doGetMySoldItemsResponse()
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
      // Must equal the number of cases handled below, here 0 and 1.
      return 2;
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "doGetMySoldItemsResponse", this.getClass() );
      
      // Maps the nested list type, without which the soldItemsList element could not be created as
      // that object.
      new ArrayOfSoldItemStruct().register( soapEnvelope );
   }

   // --- KvmSerializable
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info ) 
   {
      switch( index )
      {
         // Positions here must match setProperty. For example, soldItemsCounter resolves to index
         // 0, and setProperty(0, value) casts it to Integer and stores it in sold_items_counter.
         case 0: info.name = "soldItemsCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 1: info.name = "soldItemsList"; info.type= new ArrayOfSoldItemStruct().getClass(); break;
         default: break;
      }
   }

   public void setProperty( int index, Object value ) 
   {
      switch( index )
      {
         // A value whose type differs from the one declared for its index throws
         // ClassCastException, and indexes beyond 1 are ignored.
         case 0: sold_items_counter = (Integer)value; break;
         case 1: sold_items_list = (ArrayOfSoldItemStruct)value; break;
         default: break;
      }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
   
}
