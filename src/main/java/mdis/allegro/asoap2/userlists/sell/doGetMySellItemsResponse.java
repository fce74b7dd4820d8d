/*
 * Receives the result of the sell-items call as a ksoap2 KvmSerializable object made of a count
 * and a list of sell items. The envelope learns the two slot names and types from getPropertyInfo
 * and hands each parsed value to setProperty at the same index. register maps this response type
 * and then calls the array type's register, and it has to be called before parsing.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 function: doGetMySellItems
 */                                             
public class doGetMySellItemsResponse implements KvmSerializable {
   
   // --- public pola
   public Integer sell_items_counter;
   public ArrayOfSellItemStruct sell_items_list;
   
   public doGetMySellItemsResponse()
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
      // Two slots, matching cases 0 and 1 below.
      return 2;
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "doGetMySellItemsResponse", this.getClass() );
      
      // Registers the nested list type, so the sellItemsList element can be turned into that
      // object.
      new ArrayOfSellItemStruct().register( soapEnvelope );
   }

   // --- KvmSerializable
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info ) 
   {
      switch( index )
      {
         // Index 0 is sellItemsCounter as an Integer, and index 1 is sellItemsList. For example, a
         // parsed sellItemsList goes to setProperty(1, value) and is stored in sell_items_list.
         case 0: info.name = "sellItemsCounter"; info.type= PropertyInfo.INTEGER_CLASS; break;
         case 1: info.name = "sellItemsList"; info.type= new ArrayOfSellItemStruct().getClass(); break;
         default: break;
      }
   }

   public void setProperty( int index, Object value ) 
   {
      switch( index )
      {
         // A value of an unexpected type makes the cast throw ClassCastException. Any index other
         // than 0 or 1 is ignored.
         case 0: sell_items_counter = (Integer)value; break;
         case 1: sell_items_list = (ArrayOfSellItemStruct)value; break;
         default: break;
      }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
   
}
