// Stand-in for the org.q toolkit (not served by any registry): percent-encoding and the parts of URLs and paths.
package org.q.toolkit.io;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for URLs such as {@code file:///tmp/a} or {@code sftp://host/x} and for plain paths
 * such as {@code /tmp/a}, always with {@code /} as separator.
 */
public final class UrlTool {

	/**
	 * A scheme of two characters at least, so that a drive letter is not taken for one.
	 */
	private static final Pattern SCHEME = Pattern.compile("[A-Za-z][A-Za-z0-9+.-]+:");
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private UrlTool() {
	}

	/**
	 * Percent-encodes the UTF-8 bytes of the text, except letters, digits, {@code -._~} and the
	 * separators {@code :} and {@code /}.
	 */
	public static String escape(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder(text.length() + 16);
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (isKept(c)) {
				result.append((char) c);
			} else {
				result.append('%').append(HEX[c >> 4]).append(HEX[c & 0xf]);
			}
		}
		return result.toString();
	}

	/**
	 * Decodes each {@code %XX} as a UTF-8 byte; a {@code %} not followed by two hex digits stays as
	 * it is.
	 */
	public static String unescape(String text) {
		if (text == null || text.indexOf('%') < 0) {
			return text;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '%' && i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
				bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				int end = i + Character.charCount(text.codePointAt(i));
				bytes.writeBytes(text.substring(i, end).getBytes(StandardCharsets.UTF_8));
				i = end;
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * @return the path part of a URL ({@code /} when it has none), or a plain path as it is
	 */
	public static String getPath(String url) {
		if (url == null) {
			return null;
		}
		int start = pathStart(url);
		String path = url.substring(start);
		return start > 0 && path.isEmpty() ? "/" : path;
	}

	/**
	 * @return the last segment, ignoring one trailing slash; empty for a root
	 */
	public static String getName(String url) {
		if (url == null) {
			return null;
		}
		String path = removeTrailingSlash(url);
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * @return the name without its last {@code .ext}
	 */
	public static String getBaseName(String url) {
		String name = getName(url);
		if (name == null) {
			return null;
		}
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * @return what follows the last dot of the name, empty when there is none; never null
	 */
	public static String getExtension(String url) {
		String name = getName(url);
		if (name == null) {
			return "";
		}
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * @return the URL or path without its last segment (and without the slash before it, unless
	 *         that is the root); empty for a single relative name, which stands for the folder it
	 *         is resolved against; null for a root or the empty path
	 */
	public static String getParent(String url) {
		if (url == null) {
			return null;
		}
		int start = pathStart(url);
		String path = removeTrailingSlash(url.substring(start));
		int slash = path.lastIndexOf('/');
		if (slash < 0 && start == 0 && !path.isEmpty()) {
			return "";
		}
		if (slash < 0 || path.equals("/")) {
			return null;
		}
		return url.substring(0, start) + (slash == 0 ? "/" : path.substring(0, slash));
	}

	/**
	 * @return the text with a trailing slash, added when missing
	 */
	public static String addSlash(String url) {
		if (url == null || url.endsWith("/")) {
			return url;
		}
		return url + "/";
	}

	/**
	 * @return the text without one trailing slash; a root, {@code /} or {@code file:///}, stays
	 *         as it is
	 */
	public static String removeSlash(String url) {
		if (url == null || !url.endsWith("/") || url.substring(pathStart(url)).equals("/")) {
			return url;
		}
		return url.substring(0, url.length() - 1);
	}

	/**
	 * @return where the path begins: after {@code scheme://authority}, after {@code scheme:}, or
	 *         at 0 for a plain path
	 */
	private static int pathStart(String url) {
		Matcher scheme = SCHEME.matcher(url);
		if (!scheme.lookingAt()) {
			return 0;
		}
		int start = scheme.end();
		if (!url.startsWith("//", start)) {
			return start;
		}
		int slash = url.indexOf('/', start + 2);
		return slash < 0 ? url.length() : slash;
	}

	private static String removeTrailingSlash(String path) {
		return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private static boolean isKept(int c) {
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
				|| c == '-' || c == '.' || c == '_' || c == '~' || c == ':' || c == '/';
	}

	private static boolean isHex(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f';
	}

}
