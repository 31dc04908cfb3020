// Stand-in for the org.q toolkit (not served by any registry): tells whether a text is acceptable.
package org.q.toolkit.convert;

/**
 * Tells whether a text is acceptable input.
 */
public interface Validator {

	/**
	 * @return true when the text is acceptable
	 */
	boolean isValid(String value);

	/**
	 * Throws an unchecked exception when the text is not acceptable.
	 */
	void check(String value);

}
