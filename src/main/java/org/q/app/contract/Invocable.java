package org.q.app.contract;

/**
 * Lifecycle contract for a plugin; invoke runs only after validate returns without throwing.
 */
public interface Invocable {

	/** Invoked after validation passes. */
	void invoke() throws Exception;

	/** Validate plugin configuration and precondition before user is prompted and run occurs. */
	void validate() throws ValidationException;

}
