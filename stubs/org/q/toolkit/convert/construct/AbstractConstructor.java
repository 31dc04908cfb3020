// Stand-in for the org.q toolkit (not served by any registry): builds converters from a construction method.
package org.q.toolkit.convert.construct;

import java.lang.reflect.Type;

import org.apache.commons.lang3.reflect.TypeUtils;
import org.q.toolkit.convert.ConversionException;
import org.q.toolkit.convert.Converter;
import org.q.toolkit.convert.Validator;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.Str;

/**
 * Makes objects of type {@code T} from text; {@code T} is read from the subclass's declaration,
 * so a subclass (named or anonymous) must give it as a real type.
 */
public abstract class AbstractConstructor<T> {

	private final Class<T> type;

	protected AbstractConstructor() {
		this.type = readType();
	}

	/**
	 * @return the object the text stands for
	 */
	public abstract T constructObject(String text);

	/**
	 * @return a converter that calls {@link #constructObject(String)}
	 */
	public Converter<T> createConverter() {
		return new ConstructorConverter(null);
	}

	/**
	 * @return a converter that calls {@link #constructObject(String)} for texts the validator
	 *         accepts, and rejects the others
	 */
	public Converter<T> createConverter(Validator validator) {
		Check.notNull(validator, "No validator given for %", type.getName());
		return new ConstructorConverter(validator);
	}

	@SuppressWarnings("unchecked")
	private Class<T> readType() {
		Type argument = TypeUtils.getTypeArguments(getClass(), AbstractConstructor.class)
				.get(AbstractConstructor.class.getTypeParameters()[0]);
		Class<?> raw = argument == null ? null : TypeUtils.getRawType(argument, getClass());
		if (raw == null) {
			throw new IllegalStateException(Str.sub("% does not give the type of %", getClass().getName(),
					AbstractConstructor.class.getSimpleName()));
		}
		return (Class<T>) raw;
	}

	private class ConstructorConverter implements Converter<T> {

		private final Validator validator;

		ConstructorConverter(Validator validator) {
			this.validator = validator;
		}

		@Override
		public Class<T> getType() {
			return type;
		}

		@Override
		public T convert(String value) throws ConversionException {
			try {
				if (validator != null && !validator.isValid(value)) {
					throw new ConversionException(Str.sub("Not a valid %: %", type.getName(),
							Str.quote(value)));
				}
				return constructObject(value);
			} catch (RuntimeException e) {
				throw new ConversionException(Str.sub("Unable to make a % from %", type.getName(),
						Str.quote(value)), e);
			}
		}

	}

}
