// Stand-in for the org.q toolkit (not served by any registry): an unchecked exception with a templated message.
package org.q.toolkit.lang;

/**
 * Unchecked exception with a cause; the message is a {@code %} template filled by {@link Str#sub}.
 */
public class FormattedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FormattedException(String template, Throwable cause, Object... args) {
		super(Str.sub(template, args), cause);
	}

}
