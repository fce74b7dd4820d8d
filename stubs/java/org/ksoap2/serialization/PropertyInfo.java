// A small stand-in for the ksoap2 library, written for this project: name and type of one property.
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class<String> STRING_CLASS = String.class;
	public static final Class<Integer> INTEGER_CLASS = Integer.class;
	public static final Class<Long> LONG_CLASS = Long.class;
	public static final Class<Float> FLOAT_CLASS = Float.class;
	public static final Class<Boolean> BOOLEAN_CLASS = Boolean.class;

	/** Element name. */
	public String name;
	/** One of the classes above, byte[].class or a KvmSerializable class. */
	public Object type;
}
