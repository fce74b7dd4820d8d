/*
 * Collects MyAccountStruct2 entries parsed by ksoap2 into an ArrayList. register maps this array
 * type and then the entry type. getPropertyInfo names every index item, and setProperty appends
 * each incoming value in arrival order.
 */
package mdis.allegro.asoap2;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfMyAccountStruct2 extends ArrayList<MyAccountStruct2> implements KvmSerializable {
	
	public ArrayOfMyAccountStruct2() {
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		Class<?> cls = this.getClass();
		envelope.addMapping(BaseObject.NAMESPACE, "ArrayOfMyaccountstruct2",cls);
		new MyAccountStruct2().register(envelope);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo property_info) {
		
		property_info.name = "item";
		property_info.type = new MyAccountStruct2().getClass();
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex) {
		default:
			return this;
		}
	}
	
	@Override
	public int getPropertyCount() {
		return 1;
	}
	
	@Override
	public void setProperty(int property_index, Object property) {
		// Ignores the index and casts without a check; a value of another type throws
		// ClassCastException.
		this.add((MyAccountStruct2)property);
	}
	
	/**
	 * Appends each entry's own text with no separator; an empty list instead yields a fixed notice
	 * rather than an empty string.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (this.size()>0){
			for(Integer i=0; i<this.size(); i++) {
				sb.append(this.get(i));
			}
		}
		else
			sb.append("No observed auctions!");
		return sb.toString();
	}	

	
}
