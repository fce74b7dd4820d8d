/*
 * Stand-in for the marketplace's web API, not part of the app. The real service is gone; this
 * small HTTP server on 127.0.0.1 answers the SOAP operations the app sends at /service.php, from
 * the data in stubs/webapi/market.txt, and serves plain placeholder photos at /img/.
 *
 *   java -cp target/test-classes webapi.MarketServer 18080
 *
 * then point the app's transport at it with -Dksoap2.endpoint=http://127.0.0.1:18080/service.php.
 */
package webapi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class MarketServer {

	/** The data file: the system property webapi.data, else stubs/webapi/market.txt of the project. */
	public static File dataFile() {
		return new File(System.getProperty("webapi.data", "stubs/webapi/market.txt"));
	}

	private final HttpServer http;
	private final Market market;
	private final Operations ops;

	private MarketServer(HttpServer http, Market market) {
		this.http = http;
		this.market = market;
		this.ops = new Operations(market);
	}

	/** Starts a server on 127.0.0.1 at the port (0 = any free one) with the data of the file. */
	public static MarketServer start(int port, File data) throws IOException {
		Market market = Market.load(data);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		final MarketServer server = new MarketServer(http, market);
		http.createContext("/service.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				server.soap(ex);
			}
		});
		http.createContext("/img/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				server.image(ex);
			}
		});
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address to set as ksoap2.endpoint. */
	public String endpoint() {
		return "http://127.0.0.1:" + port() + "/service.php";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		MarketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, dataFile());
		System.out.println("Marketplace stand-in serving " + dataFile() + " at " + s.endpoint());
	}

	private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
			+ " xmlns:ns1=\"https://webapi.allegro.pl/service.php\"><SOAP-ENV:Body>";

	private void soap(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			if (!ex.getRequestMethod().equals("POST"))
				throw new Fault("ERR_UNKNOWN_FEATURE", "Send SOAP requests with POST");
			Element request = bodyChild(read(ex.getRequestBody()));
			Xml.Out out = new Xml.Out();
			String name;
			synchronized (market) {
				String host = ex.getRequestHeaders().getFirst("Host");
				ops.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
				name = ops.call(new Xml.Req(request), out);
			}
			body = "<ns1:" + name + ">" + out + "</ns1:" + name + ">";
		} catch (Fault f) {
			status = 500;
			body = fault(f.code, f.getMessage());
		} catch (Exception e) {
			status = 500;
			body = fault("ERR_INTERNAL_SYSTEM_ERROR", String.valueOf(e));
		}
		byte[] bytes = (ENVELOPE + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static String fault(String code, String text) {
		return "<SOAP-ENV:Fault><faultcode>" + Xml.esc(code) + "</faultcode><faultstring>" + Xml.esc(text)
				+ "</faultstring></SOAP-ENV:Fault>";
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		in.close();
		return b.toByteArray();
	}

	/** The first element in the envelope's Body. */
	private static Element bodyChild(byte[] xml) {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder b = f.newDocumentBuilder();
			doc = b.parse(new java.io.ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new Fault("ERR_INCORRECT_VALUE", "Not a SOAP request: " + e.getMessage());
		}
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && Xml.local(n).equals("Body")) {
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof Element)
						return (Element) c;
				}
			}
		}
		throw new Fault("ERR_INCORRECT_VALUE", "The SOAP Body is empty");
	}

	private static final Pattern IMAGE = Pattern.compile("/img/(\\d+)-(\\d+)-(\\d+)x(\\d+)\\.png");

	/** A photo of an item or a product: a PNG of the asked size in the photo's colour. */
	private void image(HttpExchange ex) throws IOException {
		Matcher mt = IMAGE.matcher(ex.getRequestURI().getPath());
		String colour = null;
		int w = 0, h = 0;
		if (mt.matches()) {
			synchronized (market) {
				Market.Item it = market.items.get(Long.valueOf(mt.group(1)));
				Market.Product p = market.products.get(Long.valueOf(mt.group(1)));
				List<String> photos = it != null ? it.photos : p != null ? p.photos : null;
				int n = Integer.parseInt(mt.group(2));
				if (photos != null && n < photos.size())
					colour = photos.get(n);
			}
			w = Integer.parseInt(mt.group(3));
			h = Integer.parseInt(mt.group(4));
		}
		if (colour == null || w < 1 || h < 1 || w > 1024 || h > 1024) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] png = png(w, h, Integer.parseInt(colour, 16));
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.length);
		OutputStream os = ex.getResponseBody();
		os.write(png);
		os.close();
	}

	/** A plain RGB PNG of one colour. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, p = 0; y < h; y++) {
			raw[p++] = 0;
			for (int x = 0; x < w; x++) {
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished())
			z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream hdr = new ByteArrayOutputStream();
		int[] ihdr = { w, h };
		for (int v : ihdr)
			hdr.write(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v });
		hdr.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", hdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int n = data.length;
		out.write(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
