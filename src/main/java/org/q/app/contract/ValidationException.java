package org.q.app.contract;

/**
 * Thrown by a plugin's validate when its configuration or preconditions do not hold; checked, so
 * every caller decides how the user hears of it.
 */
public class ValidationException extends Exception {

	/**
	 * The message reaches the user unchanged through CoreEngine and InputExaminer.
	 */
	public ValidationException(String message) {
		super(message);
	}

}
