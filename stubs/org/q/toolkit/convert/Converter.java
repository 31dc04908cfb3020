// Stand-in for the org.q toolkit (not served by any registry): converts a text to one type.
package org.q.toolkit.convert;

/**
 * Converts a text to an object of one type.
 */
public interface Converter<T> {

	/**
	 * @return the type this converter makes
	 */
	Class<T> getType();

	/**
	 * @return the object the text stands for
	 */
	T convert(String value) throws ConversionException;

}
