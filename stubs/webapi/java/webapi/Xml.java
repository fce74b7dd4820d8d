/*
 * Stand-in for the marketplace's web API, not part of the app: reads the SOAP requests the app
 * sends and writes the answers. Req wraps one request element, Out builds the response body.
 */
package webapi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class Xml {

	private Xml() {
	}

	/** One element of a request: its children are found by trimmed local name. */
	static final class Req {
		final Element e;

		Req(Element e) {
			this.e = e;
		}

		String name() {
			return local(e);
		}

		/** The child of that name, or null when absent or sent as nil. */
		Element find(String name) {
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && local(n).equals(name) && !isNil((Element) n))
					return (Element) n;
			}
			return null;
		}

		boolean has(String name) {
			return find(name) != null;
		}

		String str(String name) {
			Element c = find(name);
			return c == null ? null : c.getTextContent().trim();
		}

		Req sub(String name) {
			Element c = find(name);
			return c == null ? null : new Req(c);
		}

		/** Integer value; absent or empty gives def, text that is no number gives Fault. */
		long num(String name, long def) {
			String s = str(name);
			if (s == null || s.length() == 0)
				return def;
			try {
				return Long.parseLong(s);
			} catch (NumberFormatException ex) {
				throw new Fault("ERR_INCORRECT_VALUE", "Not a number in " + name + ": " + s);
			}
		}

		double dec(String name, double def) {
			String s = str(name);
			if (s == null || s.length() == 0)
				return def;
			try {
				return Double.parseDouble(s.replace(',', '.'));
			} catch (NumberFormatException ex) {
				throw new Fault("ERR_INCORRECT_VALUE", "Not a number in " + name + ": " + s);
			}
		}

		/** The element children of an array (their names do not matter). */
		List<Req> items(String name) {
			List<Req> list = new ArrayList<Req>();
			Element c = find(name);
			if (c != null) {
				for (Node n = c.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element && !isNil((Element) n))
						list.add(new Req((Element) n));
				}
			}
			return list;
		}

		List<String> texts(String name) {
			List<String> list = new ArrayList<String>();
			for (Req r : items(name))
				list.add(r.e.getTextContent().trim());
			return list;
		}

		List<Long> longs(String name) {
			List<Long> list = new ArrayList<Long>();
			for (String s : texts(name)) {
				try {
					list.add(Long.valueOf(s));
				} catch (NumberFormatException ex) {
					throw new Fault("ERR_INCORRECT_VALUE", "Not a number in " + name + ": " + s);
				}
			}
			return list;
		}
	}

	static String local(Node n) {
		String s = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
		int i = s.indexOf(':');
		return (i >= 0 ? s.substring(i + 1) : s).trim();
	}

	static boolean isNil(Element e) {
		NamedNodeMap a = e.getAttributes();
		for (int i = 0; i < a.getLength(); i++) {
			String n = local(a.item(i));
			String v = a.item(i).getNodeValue();
			if ((n.equals("nil") || n.equals("null")) && (v.equals("true") || v.equals("1")))
				return true;
		}
		return false;
	}

	/** Writes response elements; children are unqualified. */
	static final class Out {
		final StringBuilder b = new StringBuilder();

		Out open(String name) {
			b.append('<').append(name).append('>');
			return this;
		}

		Out close(String name) {
			b.append("</").append(name).append('>');
			return this;
		}

		/** Opens an SOAP-encoded array of n elements of the given type (in ns1 unless prefixed). */
		Out openArray(String name, String type, int n) {
			b.append('<').append(name).append(" xsi:type=\"SOAP-ENC:Array\" SOAP-ENC:arrayType=\"")
					.append(type.indexOf(':') < 0 ? "ns1:" : "").append(type).append('[').append(n).append("]\">");
			return this;
		}

		Out v(String name, Object value) {
			String s = text(value);
			if (s.length() == 0)
				b.append('<').append(name).append("/>");
			else
				b.append('<').append(name).append('>').append(esc(s)).append("</").append(name).append('>');
			return this;
		}

		/** A list of plain values: {@code <name><item>v</item>...</name>}. */
		Out list(String name, Collection<?> values) {
			if (values.isEmpty())
				return empty(name);
			open(name);
			for (Object o : values)
				v("item", o);
			return close(name);
		}

		Out empty(String name) {
			b.append('<').append(name).append("/>");
			return this;
		}

		static String text(Object value) {
			if (value == null)
				return "";
			if (value instanceof Double || value instanceof Float)
				return money(((Number) value).doubleValue());
			return value.toString();
		}

		@Override
		public String toString() {
			return b.toString();
		}
	}

	static String money(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	static String esc(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
