// A small stand-in for the ksoap2 library, written for this project: a transport closing its connection after each call.
package org.ksoap2.transport;

public class AndroidHttpsTransport extends Transport {
	/** host, port and file are not used: the address comes from the "ksoap2.endpoint" setting (see Transport). */
	public AndroidHttpsTransport(String host, int port, String file, int timeout) {
		super(timeout, false);
	}
}
