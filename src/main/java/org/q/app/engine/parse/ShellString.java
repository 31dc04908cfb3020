package org.q.app.engine.parse;

/**
 * The escaping of a <code>"quoted string"</code> argument on the command line.
 */
public class ShellString {

	private ShellString() {
	}

	/**
	 * Puts <code>\</code> before each <code>\</code> and <code>"</code>, so the text can be
	 * quoted as one argument.
	 */
	public static String escape(String text) {
		// Backslashes first, or the backslashes added before quotes would be doubled too: a"b\
		// becomes a\"b\\.
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

}
