/*
 * Supplies the SOAP plumbing for calls: a fresh SOAP 1.1 envelope on each getEnvelope call, and an
 * HTTPS transport to the service host on port 443, path /service.php, with a 10000 ms timeout.
 */
package mdis.allegro.asoap2.apicalls;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpsTransport;
import org.ksoap2.transport.KeepAliveAndroidHttpsTransport;
import org.ksoap2.transport.Transport;

public class SessionConnection2 {
	/**
	 * Namespace under which every struct class registers its type mapping.
	 */
	public static final String NAMESPACE = "https://webapi.allegro.pl/service.php";
    public static final String URL = "webapi.allegro.pl";
    
    private SoapSerializationEnvelope mEnvelope;
    
    public SessionConnection2(){
    	mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    }
    
    public Transport getTransport(){
    	Transport transport = new KeepAliveAndroidHttpsTransport(URL, 443, "/service.php", 10000);
    	return transport;
    }
    
    /**
     * Same endpoint and timeout as getTransport, but built as a plain transport rather than the
     * keep-alive one.
     */
    public Transport getTransportForLogin(){
    	Transport transport = new AndroidHttpsTransport(URL, 443, "/service.php", 10000);
    	return transport;
    }
    
    public SoapSerializationEnvelope getEnvelope(){
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	return envelope;
    }
}
