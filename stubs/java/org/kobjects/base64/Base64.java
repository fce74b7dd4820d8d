// A small stand-in for the kobjects library, written for this project: Base64 encoding.
package org.kobjects.base64;

public class Base64 {
	/** Standard alphabet, '=' padding, no line breaks. */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
