// A small stand-in for the ksoap2 library, written for this project: a transport keeping its connection alive.
package org.ksoap2.transport;

public class KeepAliveAndroidHttpsTransport extends Transport {
	/** host, port and file are not used: the address comes from the "ksoap2.endpoint" setting (see Transport). */
	public KeepAliveAndroidHttpsTransport(String host, int port, String file, int timeout) {
		super(timeout, true);
	}
}
