// A small stand-in for the ksoap2 library, written for this project: writes SOAP-encoded requests and
// reads responses into the classes mapped with addMapping.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String[] ANY_TYPE = { XSD, "anyType" };
	private static final Object[][] SCALARS = {
			{ String.class, "string" }, { Integer.class, "int" }, { Long.class, "long" },
			{ Float.class, "float" }, { Boolean.class, "boolean" } };

	private final Hashtable<String, Class<?>> classes = new Hashtable<String, Class<?>>();
	private final Hashtable<Class<?>, String[]> qnames = new Hashtable<Class<?>, String[]>();
	private int prefixes;

	public SoapSerializationEnvelope(int version) {
		super(version);
		for (Object[] scalar : SCALARS)
			addMapping(XSD, (String) scalar[1], (Class<?>) scalar[0]);
	}

	/** Maps the element type (namespace, name) to a class and back; a later mapping replaces an earlier one. */
	public void addMapping(String namespace, String name, Class<?> cls) {
		classes.put(namespace + "|" + name, cls);
		qnames.put(cls, new String[] { namespace, name });
	}

	/** Response templates add nothing that the class mappings do not already give, so none is kept. */
	public void addTemplate(SoapObject template) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The fault read from the response, thrown; else the first property of the response element, or null. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		KvmSerializable response = (KvmSerializable) bodyIn;
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}

	// ---- writing

	@Override
	public void write(XmlSerializer xml) throws IOException {
		// The SOAP 1.1 envelope and encoding namespaces are bound whatever version the constructor
		// was given, whereas ksoap2 picks these namespaces by version.
		xml.setPrefix("SOAP-ENV", ENV);
		xml.setPrefix("SOAP-ENC", ENC);
		xml.setPrefix("xsd", XSD);
		xml.setPrefix("xsi", XSI);
		prefixes = 0;
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		String[] type = typeOf(bodyOut);
		declare(xml, type[0]);
		xml.startTag(type[0], type[1]);
		writeProperties(xml, (KvmSerializable) bodyOut);
		xml.endTag(type[0], type[1]);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
	}

	private void writeProperties(XmlSerializer xml, KvmSerializable object) throws IOException {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, null, info);
			writeElement(xml, info.name.trim(), object.getProperty(i));
		}
	}

	/** One unqualified child element carrying xsi:type, or xsi:nil for null. */
	private void writeElement(XmlSerializer xml, String name, Object value) throws IOException {
		if (value == null) {
			xml.startTag("", name);
			xml.attribute(XSI, "nil", "true");
			xml.endTag("", name);
			return;
		}
		String[] type = typeOf(value);
		String[] itemType = null;
		declare(xml, type[0]);
		boolean array = !(value instanceof KvmSerializable) && value instanceof Vector;
		if (array) {
			Vector<?> vector = (Vector<?>) value;
			itemType = vector.isEmpty() || vector.get(0) == null ? ANY_TYPE : typeOf(vector.get(0));
			declare(xml, itemType[0]);
		}
		xml.startTag("", name);
		xml.attribute(XSI, "type", xml.getPrefix(type[0], false) + ":" + type[1]);
		if (value instanceof KvmSerializable) {
			writeProperties(xml, (KvmSerializable) value);
		} else if (array) {
			Vector<?> vector = (Vector<?>) value;
			xml.attribute(ENC, "arrayType", xml.getPrefix(itemType[0], false) + ":" + itemType[1] + "[" + vector.size() + "]");
			for (Object item : vector)
				writeElement(xml, "item", item);
		} else if (value instanceof byte[]) {
			xml.text(Base64.encode((byte[]) value));
		} else {
			xml.text(value.toString());
		}
		xml.endTag("", name);
	}

	private String[] typeOf(Object value) {
		if (value instanceof SoapObject)
			return new String[] { ((SoapObject) value).namespace, ((SoapObject) value).name };
		if (value instanceof Vector && !(value instanceof KvmSerializable))
			return new String[] { ENC, "Array" };
		String[] qname = qnames.get(value.getClass());
		return qname != null ? qname : ANY_TYPE;
	}

	/** Binds a prefix to the namespace on the next start tag unless one is in scope already. */
	private void declare(XmlSerializer xml, String namespace) throws IOException {
		if (namespace != null && namespace.length() > 0 && xml.getPrefix(namespace, false) == null)
			xml.setPrefix("n" + prefixes++, namespace);
	}

	// ---- reading

	@Override
	public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
		xml.nextTag();
		if (!isElement(xml, ENV, "Envelope"))
			throw new IOException("Not a SOAP envelope: " + xml.getName());
		// Header and any other elements ahead of Body are skipped unread; ksoap2's envelope keeps
		// the Header children in headerIn, a field this stub does not have.
		while (xml.nextTag() == XmlPullParser.START_TAG && !isElement(xml, ENV, "Body"))
			skip(xml);
		if (xml.getEventType() != XmlPullParser.START_TAG || xml.nextTag() != XmlPullParser.START_TAG)
			throw new IOException("No SOAP body content");
		if (isElement(xml, ENV, "Fault")) {
			// Only faultcode and faultstring are kept and other Fault children are skipped,
			// whereas ksoap2's SoapFault also keeps faultactor and detail.
			String code = null, string = null;
			while (xml.nextTag() == XmlPullParser.START_TAG) {
				if ("faultcode".equals(xml.getName()))
					code = xml.nextText();
				else if ("faultstring".equals(xml.getName()))
					string = xml.nextText();
				else
					skip(xml);
			}
			bodyIn = new SoapFault(code, string);
			return;
		}
		String namespace = xml.getNamespace(), name = xml.getName();
		Class<?> cls = classes.get(namespace + "|" + name);
		if (cls != null && KvmSerializable.class.isAssignableFrom(cls)) {
			bodyIn = readStruct(xml, newInstance(cls));
		} else {
			Object body = readUntyped(xml);
			bodyIn = body instanceof SoapObject ? body : new SoapObject(namespace, name);
		}
	}

	/** Reads the children of the current element into the properties of the same names. */
	private Object readStruct(XmlPullParser xml, KvmSerializable object) throws IOException, XmlPullParserException {
		while (xml.nextTag() == XmlPullParser.START_TAG) {
			String name = xml.getName();
			int index = -1;
			PropertyInfo info = null;
			for (int i = 0; i < object.getPropertyCount() && index < 0; i++) {
				info = new PropertyInfo();
				object.getPropertyInfo(i, null, info);
				if (info.name != null && name.equals(info.name.trim()))
					index = i;
			}
			if (index < 0)
				throw new RuntimeException("Unknown Property: " + name);
			object.setProperty(index, readValue(xml, info.type));
		}
		return object;
	}

	/** Reads the current element as a value of the given type; ends on its end tag. */
	private Object readValue(XmlPullParser xml, Object type) throws IOException, XmlPullParserException {
		if (isTrue(xml.getAttributeValue(XSI, "nil")) || isTrue(xml.getAttributeValue(XSI, "null"))) {
			skip(xml);
			return null;
		}
		String arrayType = xml.getAttributeValue(ENC, "arrayType");
		String[] xsiType = resolve(xml, xml.getAttributeValue(XSI, "type"));
		if (arrayType != null || (xsiType != null && ENC.equals(xsiType[0]) && "Array".equals(xsiType[1]))) {
			String[] itemQName = arrayType == null ? null : resolve(xml, arrayType.replaceFirst("\\[.*$", ""));
			Class<?> itemType = itemQName == null ? null : classes.get(itemQName[0] + "|" + itemQName[1]);
			Vector<Object> items = new Vector<Object>();
			while (xml.nextTag() == XmlPullParser.START_TAG)
				items.add(readValue(xml, itemType));
			return items;
		}
		if (type == String.class)
			return xml.nextText();
		if (type == Integer.class)
			return Integer.valueOf(xml.nextText().trim());
		if (type == Long.class)
			return Long.valueOf(xml.nextText().trim());
		if (type == Float.class)
			return Float.valueOf(xml.nextText().trim());
		if (type == Boolean.class) {
			String text = xml.nextText().trim();
			return Boolean.valueOf("true".equals(text) || "1".equals(text));
		}
		if (type == byte[].class)
			return java.util.Base64.getMimeDecoder().decode(xml.nextText().trim());
		// Only mapped classes are built; any other element becomes a generic SoapObject.
		if (type instanceof Class && qnames.containsKey(type) && KvmSerializable.class.isAssignableFrom((Class<?>) type))
			return readStruct(xml, newInstance((Class<?>) type));
		return readUntyped(xml);
	}

	/** A SoapObject when the element has child elements, else its text. */
	private Object readUntyped(XmlPullParser xml) throws IOException, XmlPullParserException {
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		String namespace = xml.getNamespace(), name = xml.getName();
		for (int event = xml.next(); event != XmlPullParser.END_TAG; event = xml.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null)
					object = new SoapObject(namespace, name);
				String child = xml.getName();
				object.addProperty(child, readValue(xml, null));
			} else if (event == XmlPullParser.TEXT) {
				text.append(xml.getText());
			}
		}
		return object != null ? object : text.toString();
	}

	private static KvmSerializable newInstance(Class<?> cls) {
		try {
			return (KvmSerializable) cls.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot create " + cls.getName(), e);
		}
	}

	/** The (namespace, local name) of a prefixed QName in scope at the current element. */
	private static String[] resolve(XmlPullParser xml, String qname) {
		if (qname == null)
			return null;
		int colon = qname.indexOf(':');
		String prefix = colon < 0 ? null : qname.substring(0, colon);
		return new String[] { xml.getNamespace(prefix), qname.substring(colon + 1) };
	}

	private static boolean isElement(XmlPullParser xml, String namespace, String name) throws XmlPullParserException {
		return xml.getEventType() == XmlPullParser.START_TAG && namespace.equals(xml.getNamespace()) && name.equals(xml.getName());
	}

	private static boolean isTrue(String value) {
		return "true".equals(value) || "1".equals(value);
	}

	private static void skip(XmlPullParser xml) throws IOException, XmlPullParserException {
		for (int depth = 1; depth > 0;) {
			int event = xml.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
		}
	}
}
