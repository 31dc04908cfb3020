// Stand-in for the org.q toolkit (not served by any registry): the unchecked exception of a failed check.
package org.q.toolkit.lang;

/**
 * Thrown when a check fails; the message is a {@code %} template filled by {@link Str#sub}.
 */
public class AssertionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AssertionException(String template, Object... args) {
		super(Str.sub(template, args));
	}

}
