// A small stand-in for the ksoap2 library, written for this project: maps byte[] to xsd:base64Binary.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class MarshalBase64 {
	/** byte[] values then go out typed xsd:base64Binary; the envelope does the encoding both ways. */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(SoapEnvelope.XSD, "base64Binary", byte[].class);
	}
}
