/*
 * Stand-in for the marketplace's web API, not part of the app: a SOAP fault with the bare code the
 * app compares (e.g. ERR_NO_SESSION) and a readable text.
 */
package webapi;

final class Fault extends RuntimeException {

	private static final long serialVersionUID = 1L;

	final String code;

	Fault(String code, String text) {
		super(text);
		this.code = code;
	}
}
