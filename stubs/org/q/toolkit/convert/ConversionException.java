// Stand-in for the org.q toolkit (not served by any registry): the checked failure of a conversion.
package org.q.toolkit.convert;

/**
 * Thrown when a text cannot be converted to the requested type.
 */
public class ConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConversionException(String message) {
		super(message);
	}

	public ConversionException(String message, Throwable cause) {
		super(message, cause);
	}

}
