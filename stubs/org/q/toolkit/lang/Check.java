// Stand-in for the org.q toolkit (not served by any registry): argument and state checks.
package org.q.toolkit.lang;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks that throw an {@link AssertionException} when they fail.
 */
public final class Check {

	private Check() {
	}

	/**
	 * Fails when any of the objects is null.
	 */
	public static void notNull(Object... objects) {
		if (objects == null) {
			throw new AssertionException("Argument is null");
		}
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] == null) {
				throw new AssertionException("Argument % of % is null", i + 1, objects.length);
			}
		}
	}

	/**
	 * Fails with the filled template when the object is null.
	 */
	public static void notNull(Object object, String template, Object... args) {
		if (object == null) {
			throw new AssertionException(template, args);
		}
	}

	/**
	 * Fails when the text is null, empty or only white space.
	 */
	public static void notBlank(String text) {
		if (StringUtils.isBlank(text)) {
			throw new AssertionException("Blank text: %", text == null ? null : Str.quote(text));
		}
	}

	/**
	 * Fails when the text is null or empty.
	 */
	public static void notEmpty(String text) {
		if (text == null || text.isEmpty()) {
			throw new AssertionException("Empty text: %", text == null ? null : Str.quote(text));
		}
	}

	/**
	 * Fails with the filled template when the condition is false.
	 */
	public static void isTrue(boolean condition, String template, Object... args) {
		if (!condition) {
			throw new AssertionException(template, args);
		}
	}

	/**
	 * Fails with the filled template when the condition is true.
	 */
	public static void isFalse(boolean condition, String template, Object... args) {
		if (condition) {
			throw new AssertionException(template, args);
		}
	}

	/**
	 * Fails when the object is null or not an instance of the type.
	 */
	public static void isInstance(Class<?> type, Object object) {
		if (!type.isInstance(object)) {
			throw new AssertionException("Expected an instance of %, got %", type.getName(),
					object == null ? null : object.getClass().getName());
		}
	}

}
