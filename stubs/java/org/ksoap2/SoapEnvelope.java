// A small stand-in for the ksoap2 library, written for this project: the SOAP 1.1 envelope base.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;
	/** The parsed Body content: a SoapFault or the first Body child. */
	public Object bodyIn;
	/** The object written as the Body content. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the whole envelope with bodyOut as its Body content. */
	public abstract void write(XmlSerializer xml) throws IOException;

	/** Reads a whole envelope into bodyIn; throws IOException when the document is not a SOAP envelope. */
	public abstract void parse(XmlPullParser xml) throws IOException, XmlPullParserException;
}
