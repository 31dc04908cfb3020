// Stand-in for the org.q toolkit (not served by any registry): converts texts to requested types.
package org.q.toolkit.convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.q.toolkit.lang.Str;

/**
 * A set of converters that turns a text into the type asked for.
 */
public class Converters {

	private final List<Converter<?>> converters;

	public Converters(Converter<?>... converters) {
		this.converters = new ArrayList<Converter<?>>(Arrays.asList(converters));
	}

	/**
	 * Converts with the converter made for exactly the type, else with the first whose type is
	 * assignable to it.
	 *
	 * @throws ConversionException when no converter serves the type or the conversion fails
	 */
	public <T> T to(Class<T> type, String value) throws ConversionException {
		return type.cast(find(type).convert(value));
	}

	private Converter<?> find(Class<?> type) throws ConversionException {
		for (Converter<?> converter : converters) {
			if (converter.getType().equals(type)) {
				return converter;
			}
		}
		for (Converter<?> converter : converters) {
			if (type.isAssignableFrom(converter.getType())) {
				return converter;
			}
		}
		throw new ConversionException(Str.sub("No converter for type %", type.getName()));
	}

}
