/*
 * Receives the result of the future-items call as a ksoap2 KvmSerializable object made of a count
 * and a list of future items. The envelope reads two slots, futureItemsCounter and
 * futureItemsList, through getPropertyInfo, and stores each parsed value with setProperty at the
 * same index. register maps this response type and then calls the array type's own register, so
 * one call prepares the envelope for the response.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 function: doGetMyFutureItems
 */                                             

public class doGetMyFutureItemsResponse implements KvmSerializable {

   // --- public pola
   public Integer future_items_counter;
   public ArrayOfFutureItemStruct future_items_list;
   
   public doGetMyFutureItemsResponse()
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
      // Two slots, matching cases 0 and 1 in both switches.
      return 2;
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "doGetMyFutureItemsResponse", this.getClass() );
      
      // Without this nested mapping, the envelope could not create the list type while parsing
      // futureItemsList.
      new ArrayOfFutureItemStruct().register( soapEnvelope );
   }

   // --- KvmSerializable
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info ) 
   {
      switch( index )
      {
         case 0: info.name = "futureItemsCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         // Index 0 is the counter and index 1 is the list. For example, a futureItemsList element
         // is passed to setProperty(1, value), which casts it to the array type.
         case 1: info.name = "futureItemsList"; info.type= new ArrayOfFutureItemStruct().getClass(); break;
         default: break;
      }
   }

   public void setProperty( int index, Object value ) 
   {
      switch( index )
      {
         // A value of any other type throws ClassCastException, and indexes other than 0 and 1 are
         // ignored.
         case 0: future_items_counter = (Integer)value; break;
         case 1: future_items_list = (ArrayOfFutureItemStruct)value; break;
         default: break;
      }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
   
}
