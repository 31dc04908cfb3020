/*
 * Parsing is one left-to-right scan in the constructor over raw with the cursor pos: the plugin
 * name, then flags while the next token is a dash and a letter, each followed by one argument per
 * parameter, and finally the rest as text. Group exclusion and the text rule are checked only
 * after the whole line is read, and every error comes as a ValidationException.
 */
package org.q.app.engine.parse;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.q.app.contract.Invocable;
import org.q.app.contract.Swallows;
import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Flag;
import org.q.toolkit.lang.Str;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * A parsed command line: <code>name [-flag arg...]... [text]</code>. The plugin is
 * <code>org.q.plugins.&lt;name&gt;.&lt;Name&gt;ShellCommand</code>; a flag is a {@link Flag} method,
 * named in full or by an unambiguous prefix, taking as many arguments as the method has
 * parameters. An argument is a word, a <code>"quoted string"</code> with <code>\</code> escapes, a
 * <code>`backticked string`</code> taken as it is, or <code>$name</code>, a variable. What follows
 * the flags is the text, exactly as typed.
 */
public class CommandLine {

	private static final String PLUGIN = "org.q.plugins.%s.%sShellCommand";

	private final String raw;
	/**
	 * Index of the next unread character; every read helper advances it past what it consumed.
	 */
	private int pos = 0;
	private final Class<?> plugin;
	private final List<FlagCall> flags = NewCollection.list();
	private final String text;

	private CommandLine(String raw) throws ValidationException {
		this.raw = raw;
		skipWhitespace();
		plugin = findPlugin(readWord());
		// skipWhitespace in the update also runs after the last flag, so the text starts at its
		// first non-blank character while trailing spaces stay.
		for (skipWhitespace(); isFlag(); skipWhitespace()) {
			pos++;
			Method method = findFlag(readWord());
			List<Argument> arguments = NewCollection.list();
			for (int i = 0; i < method.getParameterCount(); i++) {
				skipWhitespace();
				arguments.add(readArgument(method));
			}
			flags.add(new FlagCall(method, arguments));
		}
		text = raw.substring(pos);
		checkGroups();
		// E.g. ls -a foo fails here when the ls plugin is only Invocable, because foo is left over
		// as text.
		if (!text.isEmpty() && !Swallows.class.isAssignableFrom(plugin)) {
			throw new ValidationException(Str.sub("% takes no text: %", plugin.getSimpleName(), text));
		}
	}

	public static CommandLine parse(String raw) throws ValidationException {
		return new CommandLine(raw);
	}

	public Class<?> getPlugin() {
		return plugin;
	}

	public List<FlagCall> getFlags() {
		return flags;
	}

	public String getText() {
		return text;
	}

	private Class<?> findPlugin(String name) throws ValidationException {
		try {
			// E.g. the name copy loads org.q.plugins.copy.CopyShellCommand; a class implementing
			// neither contract is reported as unknown too.
			Class<?> found = Class.forName(String.format(PLUGIN, name, StringUtils.capitalize(name)));
			if (Invocable.class.isAssignableFrom(found) || Swallows.class.isAssignableFrom(found)) {
				return found;
			}
		} catch (ClassNotFoundException e) {
			// Reported below.
		}
		throw new ValidationException(Str.sub("Unknown command %", Str.quote(name)));
	}

	private Method findFlag(String name) throws ValidationException {
		List<Method> candidates = NewCollection.list();
		for (Method method : plugin.getMethods()) {
			if (method.isAnnotationPresent(Flag.class)) {
				// An exact name wins at once, even when it is also a prefix of other flags.
				if (method.getName().equals(name)) {
					return method;
				}
				if (!name.isEmpty() && method.getName().startsWith(name)) {
					candidates.add(method);
				}
			}
		}
		// With flags copy and count, -co is ambiguous, -cop picks copy and -x is unknown.
		if (candidates.size() == 1) {
			return candidates.get(0);
		}
		throw new ValidationException(candidates.isEmpty()
			? Str.sub("Unknown flag -% for %", name, plugin.getSimpleName())
			: Str.sub("Ambiguous flag -% for %", name, plugin.getSimpleName()));
	}

	/** At most one flag of a group may be given. */
	private void checkGroups() throws ValidationException {
		Map<String, Method> groups = NewCollection.map();
		for (FlagCall flag : flags) {
			String group = flag.getMethod().getAnnotation(Flag.class).group();
			// The map keeps the last method per group, the empty group included; the same flag
			// given twice passes, two different flags of a nonempty group do not.
			Method other = groups.put(group, flag.getMethod());
			if (!group.isEmpty() && other != null && !other.equals(flag.getMethod())) {
				throw new ValidationException(Str.sub("Flags -% and -% exclude each other", other.getName(), flag.getMethod().getName()));
			}
		}
	}

	private boolean isFlag() {
		// Needs a letter after the dash, so -5 or a lone dash starts the text instead of a flag.
		return pos + 1 < raw.length() && raw.charAt(pos) == '-' && Character.isLetter(raw.charAt(pos + 1));
	}

	private void skipWhitespace() {
		while (pos < raw.length() && Character.isWhitespace(raw.charAt(pos))) {
			pos++;
		}
	}

	private String readWord() {
		int start = pos;
		while (pos < raw.length() && !Character.isWhitespace(raw.charAt(pos))) {
			pos++;
		}
		return raw.substring(start, pos);
	}

	private Argument readArgument(Method flag) throws ValidationException {
		// The line ended before all arguments were read, e.g. -depth with no value.
		if (pos >= raw.length()) {
			throw new ValidationException(Str.sub("Flag -% expects % arguments", flag.getName(), flag.getParameterCount()));
		}
		switch (raw.charAt(pos)) {
		case '"':
			return new Argument(readQuoted(), false);
		case '`':
			int end = raw.indexOf('`', pos + 1);
			if (end < 0) {
				throw new ValidationException("Missing closing ` in " + raw);
			}
			// The cursor jumps past the closing backtick; e.g. `a\b` yields a\b unchanged.
			String literal = raw.substring(pos + 1, end);
			pos = end + 1;
			return new Argument(literal, false);
		case '$':
			// Skips the $ so only the name is stored; its value is looked up later in resolve.
			pos++;
			return new Argument(readWord(), true);
		default:
			return new Argument(readWord(), false);
		}
	}

	private String readQuoted() throws ValidationException {
		StringBuilder quoted = new StringBuilder();
		for (pos++; pos < raw.length(); pos++) {
			char c = raw.charAt(pos);
			if (c == '"') {
				pos++;
				return quoted.toString();
			}
			// A backslash takes the next character literally, so "a\"b" gives a"b; a backslash as
			// the last character is kept and the missing quote is then reported.
			if (c == '\\' && pos + 1 < raw.length()) {
				c = raw.charAt(++pos);
			}
			quoted.append(c);
		}
		throw new ValidationException("Missing closing \" in " + raw);
	}

	/**
	 * A flag method with the arguments given to it.
	 */
	public static class FlagCall {

		private final Method method;
		private final List<Argument> arguments;

		FlagCall(Method method, List<Argument> arguments) {
			this.method = method;
			this.arguments = arguments;
		}

		public Method getMethod() {
			return method;
		}

		public List<Argument> getArguments() {
			return arguments;
		}
	}

	/**
	 * A literal argument, or the name of a variable.
	 */
	public static class Argument {

		private final String value;
		private final boolean variable;

		Argument(String value, boolean variable) {
			this.value = value;
			this.variable = variable;
		}

		/**
		 * The literal, or the value of the variable from the given ones.
		 */
		public String resolve(Map<String, String> variables) throws ValidationException {
			if (!variable) {
				return value;
			}
			// An unset name fails here, e.g. $file when no entry is under the cursor.
			if (!variables.containsKey(value)) {
				throw new ValidationException(Str.sub("Variable $% is not set", value));
			}
			return variables.get(value);
		}
	}

}
