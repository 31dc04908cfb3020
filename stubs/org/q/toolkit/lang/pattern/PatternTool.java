// Stand-in for the org.q toolkit (not served by any registry): regular expression helpers.
package org.q.toolkit.lang.pattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Regular expression helpers; a regex must match the whole input.
 */
public final class PatternTool {

	private PatternTool() {
	}

	/**
	 * @return groups 0 to n of the regex matched against the whole input (a group that took no
	 *         part is null), or an empty list when it does not match
	 */
	public static List<String> getGroups(String regex, String input) {
		Matcher matcher = Pattern.compile(regex).matcher(input);
		if (!matcher.matches()) {
			return Collections.emptyList();
		}
		List<String> groups = new ArrayList<String>(matcher.groupCount() + 1);
		for (int i = 0; i <= matcher.groupCount(); i++) {
			groups.add(matcher.group(i));
		}
		return groups;
	}

	/**
	 * @return group 1 of the regex matched against the whole input, or the input itself when the
	 *         regex does not match or group 1 took no part
	 */
	public static String getGroup1(String regex, String input) {
		Matcher matcher = Pattern.compile(regex).matcher(input);
		if (!matcher.matches()) {
			return input;
		}
		String group = matcher.group(1);
		return group == null ? input : group;
	}

	/**
	 * @return true when the text is a valid regex
	 */
	public static boolean isCompilable(String regex) {
		if (regex == null) {
			return false;
		}
		try {
			Pattern.compile(regex);
			return true;
		} catch (PatternSyntaxException e) {
			return false;
		}
	}

}
