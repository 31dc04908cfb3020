// Stand-in for the org.q toolkit (not served by any registry): where a command prints its lines.
package org.q.toolkit.runtime;

/**
 * Where a command prints its output, line by line.
 */
public interface CommandOutput {

	/**
	 * Prints one line.
	 */
	void println(String line);

}
