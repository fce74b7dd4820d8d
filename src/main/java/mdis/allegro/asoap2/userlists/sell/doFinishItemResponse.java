/*
 * Carries the single integer result of the item-finishing call, which ksoap2 reads through the
 * serialization methods overridden from BaseObject. The envelope sees one slot, finishValue, whose
 * parsed value setProperty stores. register must run before parsing.
 */
package mdis.allegro.asoap2.userlists.sell;

import java.util.Hashtable;

import mdis.allegro.asoap2.BaseObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 function: doFinishItem
 */
public class doFinishItemResponse extends BaseObject
{
   /**
    * Stays 0 until finishValue is parsed. Because this field is a primitive, a null value at index
    * 0 would throw NullPointerException on unboxing.
    */
   public int finish_value = 0;

   @Override
   public Object getProperty(int index)
   {
      return this;
   }

   @Override
   public int getPropertyCount()
   {
      return 1;
   }

   @Override
   public void getPropertyInfo( int index, Hashtable props, PropertyInfo info )
   {
      switch( index )
      {
         case 0: info.name = "finishValue"; info.type= PropertyInfo.INTEGER_CLASS; break;
         default: break;
      }
   }

   @Override
   public void setProperty( int index, Object value )
   {
      switch( index )
      {
         case 0: finish_value = (Integer)value; break;
         default: break;
      }
   }
   
   public void register( SoapSerializationEnvelope soapEnvelope )
   {
      // Maps the response type name in the service namespace to this class.
      soapEnvelope.addMapping( "https://webapi.allegro.pl/service.php", 
            "doFinishItemResponse", this.getClass() );
   }
   
   @Override
   public String toString()
   {
      StringBuffer sb = new StringBuffer( "" );
      
      return sb.toString();
   }
}
