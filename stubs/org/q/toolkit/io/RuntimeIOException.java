// Stand-in for the org.q toolkit (not served by any registry): an unchecked input/output failure.
package org.q.toolkit.io;

import org.q.toolkit.lang.Str;

/**
 * Unchecked failure of input or output.
 */
public class RuntimeIOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * A failure with a plain message and its cause.
	 */
	public RuntimeIOException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * A failure that takes its message from the cause.
	 */
	public RuntimeIOException(Throwable cause) {
		super(cause);
	}

	/**
	 * A failure whose message is a {@code %} template filled by {@link Str#sub}.
	 */
	public RuntimeIOException(String template, Object... args) {
		super(Str.sub(template, args));
	}

	/**
	 * Throws a failure with the filled template unless the condition holds.
	 */
	public static void unless(boolean condition, String template, Object... args) {
		if (!condition) {
			throw new RuntimeIOException(template, args);
		}
	}

}
