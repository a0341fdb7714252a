/*
 * Turns a byte array into Base64 text using the JDK's standard encoder.
 */
package tgs.custodia.alfresco.utils;

import java.util.Base64;

public final class Base64Encoder {

	private Base64Encoder() {
	}

	public static String encode(byte[] datos) {
		return Base64.getEncoder().encodeToString(datos);
	}
}
