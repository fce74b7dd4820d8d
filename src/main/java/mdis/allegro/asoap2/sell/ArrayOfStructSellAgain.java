/*
 * A vector of StructSellAgain records that ksoap2 fills from repeated item elements.
 * getPropertyInfo declares one slot named item, and each setProperty call appends the parsed
 * record, so the list keeps the order in which the parser delivers records. register maps the
 * array element name and then the element type.
 */
package mdis.allegro.asoap2.sell;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfStructSellAgain extends Vector<StructSellAgain> implements KvmSerializable{

	private static final long serialVersionUID = -3211457230927325749L;

	public ArrayOfStructSellAgain(){}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("https://webapi.allegro.pl/service.php", "ArrayOfStructsellagain", this.getClass());
		new StructSellAgain().register(envelope);
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index)
		{
		case 0:
			info.name = "item";
			info.type = new StructSellAgain().getClass();
			break;
		default:
			break;
		}
	}

	public Object getProperty(int index) {
		return this;
	}

	public int getPropertyCount() {
		return 1;
	}

	/**
	 * Ignores index and appends, so each call adds exactly one record; a value of another type
	 * throws ClassCastException.
	 */
	public void setProperty(int index, Object value) {
		this.addElement((StructSellAgain)value);		
	}

	@Override
	public synchronized String toString() {
		StringBuffer buffer = new StringBuffer();
		for(Integer i = 0; i < this.size(); ++i)
			buffer.append(this.elementAt(i).toString());
		return buffer.toString();
	}
}
