/*
 * Receives the result of the not-sold-items call as a ksoap2 KvmSerializable object made of a
 * count and a list of not-sold items. The envelope reads the two slots' names and types through
 * getPropertyInfo, then passes each parsed value to setProperty under the same index. register
 * maps this response type and calls the array type's register, and it must run before the response
 * is parsed.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 function: doGetMyNotSoldItems
 */              
public class doGetMyNotSoldItemsResponse implements KvmSerializable {

   // --- public pola
   public Integer not_sold_items_counter;
   public ArrayOfNotSoldItemStruct not_sold_items_list;
   
   public doGetMyNotSoldItemsResponse()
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
      // Equals the two cases, 0 and 1, handled by both switches.
      return 2;
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "doGetMyNotSoldItemsResponse", this.getClass() );
      
      // Maps the list type as well, so the nested notSoldItemsList element can be deserialized.
      new ArrayOfNotSoldItemStruct().register( soapEnvelope );
   }

   // --- KvmSerializable
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info ) 
   {
      switch( index )
      {
         // The counter takes index 0 and the list index 1. For example, a notSoldItemsList element
         // ends in setProperty(1, value), which stores it in not_sold_items_list.
         case 0: info.name = "notSoldItemsCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 1: info.name = "notSoldItemsList"; info.type= new ArrayOfNotSoldItemStruct().getClass(); break;
         default: break;
      }
   }

   public void setProperty( int index, Object value ) 
   {
      switch( index )
      {
         // Each cast expects the type declared for its index, or a ClassCastException is thrown.
         // Other indexes are ignored.
         case 0: not_sold_items_counter = (Integer)value; break;
         case 1: not_sold_items_list = (ArrayOfNotSoldItemStruct)value; break;
         default: break;
      }
   }

   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
   
}
