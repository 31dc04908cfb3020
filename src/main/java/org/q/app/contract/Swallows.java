package org.q.app.contract;

/** Swallows validation and execution. */
public interface Swallows {

	/** Invoked without validation. */
	void invoke(String command) throws Exception;

	/**
	 * Receives the raw command text, unlike Invocable which takes none.
	 */
	void validate(String command) throws ValidationException;

}
