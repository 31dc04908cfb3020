package org.q.app.vfs;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Finds the name equal to the given one ignoring case, else the first that <code>name*</code>
 * matches, <code>*</code> standing for any run of characters.
 */
class WildcardResolver {

	private final String name;
	private final Collection<String> names;

	WildcardResolver(String name, Collection<String> names) {
		this.name = name;
		this.names = names;
	}

	/**
	 * @return the match, or null when there is none
	 */
	String resolve() {
		// An exact match, ignoring case, wins over any wildcard match, even one that comes earlier
		// among the names.
		for (String candidate : names) {
			if (candidate.equalsIgnoreCase(name)) {
				return candidate;
			}
		}
		// The added star makes the name a prefix; split with -1 keeps empty pieces, so "al*b"
		// gives "al", "b" and "", joined by ".*".
		String regex = Arrays.stream((name + "*").split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		for (String candidate : names) {
			if (pattern.matcher(candidate).matches()) {
				return candidate;
			}
		}
		return null;
	}

}
