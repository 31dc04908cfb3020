// Stand-in for the org.q toolkit (not served by any registry): small string helpers and % templates.
package org.q.toolkit.lang;

import org.apache.commons.lang3.StringUtils;

/**
 * String helpers. A template marks each place for an argument with {@code %}.
 */
public final class Str {

	private Str() {
	}

	/**
	 * Puts each argument, as by {@link String#valueOf(Object)}, in place of the next {@code %} of
	 * the template. A {@code %} left without an argument stays as it is; extra arguments are
	 * ignored.
	 */
	public static String sub(String template, Object... args) {
		if (template == null || args == null || args.length == 0) {
			return template;
		}
		StringBuilder result = new StringBuilder(template.length() + 16 * args.length);
		int next = 0;
		for (int i = 0; i < template.length(); i++) {
			char c = template.charAt(i);
			if (c == '%' && next < args.length) {
				result.append(String.valueOf(args[next++]));
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * @return the text wrapped in double quotes
	 */
	public static String quote(String text) {
		return "\"" + text + "\"";
	}

	/**
	 * @return true when the text holds more than white space
	 */
	public static boolean notBlank(String text) {
		return StringUtils.isNotBlank(text);
	}

}
