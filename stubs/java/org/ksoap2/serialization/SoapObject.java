// A small stand-in for the ksoap2 library, written for this project: a named element with ordered properties.
package org.ksoap2.serialization;

import java.util.Hashtable;
import java.util.Vector;

public class SoapObject implements KvmSerializable {
	final String namespace;
	final String name;
	private final Vector<String> names = new Vector<String>();
	private final Vector<Object> values = new Vector<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property; a null value goes out as nil. */
	public void addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
	}

	/** Adds a property unless the value is null. */
	public void addPropertyIfValue(String name, Object value) {
		if (value != null)
			addProperty(name, value);
	}

	public void addPropertyIfValue(PropertyInfo info, Object value) {
		addPropertyIfValue(info.name, value);
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	public void setProperty(int index, Object value) {
		values.set(index, value);
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = names.get(index);
		Object value = values.get(index);
		info.type = value == null ? null : value.getClass();
	}
}
