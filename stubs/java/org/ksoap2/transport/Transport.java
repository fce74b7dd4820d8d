// A small stand-in for the ksoap2 library, written for this project: posts an envelope over HTTP(S) and
// reads the answer into it. The address is the system property "ksoap2.endpoint", never the host the
// caller names, e.g. -Dksoap2.endpoint=http://127.0.0.1:18080/service.php
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public abstract class Transport {
	public static final String ENDPOINT_PROPERTY = "ksoap2.endpoint";

	private final int timeout;
	private final boolean keepAlive;

	protected Transport(int timeout, boolean keepAlive) {
		this.timeout = timeout;
		this.keepAlive = keepAlive;
	}

	/**
	 * Sends envelope.bodyOut and stores the answer in envelope.bodyIn. A SOAP fault is stored, not
	 * thrown (getResponse throws it). IOException: no endpoint set, HTTP status other than 200/500,
	 * empty body or no SOAP envelope; XmlPullParserException: malformed XML.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		String endpoint = System.getProperty(ENDPOINT_PROPERTY);
		if (endpoint == null || endpoint.length() == 0)
			throw new IOException("No SOAP endpoint: system property " + ENDPOINT_PROPERTY + " is not set");
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer serializer = factory.newSerializer();
		serializer.setOutput(request, "UTF-8");
		serializer.startDocument("UTF-8", null);
		envelope.write(serializer);
		serializer.endDocument();

		HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			if (!keepAlive)
				connection.setRequestProperty("Connection", "close");
			connection.setFixedLengthStreamingMode(request.size());
			OutputStream out = connection.getOutputStream();
			request.writeTo(out);
			out.close();

			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR)
				throw new IOException("HTTP " + status + " from " + endpoint);
			InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n > 0; n = in.read(buffer))
					body.write(buffer, 0, n);
				in.close();
			}
			if (body.size() == 0)
				throw new IOException("Empty response, HTTP " + status);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new ByteArrayInputStream(body.toByteArray()), null);
			envelope.parse(parser);
		} finally {
			if (!keepAlive)
				connection.disconnect();
		}
	}
}
