package org.q.plugins.replace;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.q.app.contract.PluginContext;
import org.q.toolkit.io.UrlTool;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.CollectionCheck;
import org.q.toolkit.lang.collection.LazyMap;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Replaces tokens of the format '${variable}' with their values. Provides means
 * for further processing of the values.
 */
class TokenReplacer {

  /**
   * Matches an identifier enclosed by "${" and "}"
   */
  private static final Pattern TOKEN_PATTERN = Pattern.compile("\\$\\{([^}]++)\\}");
  /**
   * Change a URL to a file system path
   */
  private boolean path = false;
  /**
   * Replace Url characters (the escaped URL actually is the URL itself. we
   * default to non-escaped so that a standard 'http://blah' etc. is a path that
   * we actually want to use).
   */
  private boolean url = false;
  /**
   * Separator to replace spaces with. Spaces don't occur from escaped URL's,
   * instead by default unescaped ' ' characters are used
   */
  private String separator = " ";
  /**
   * Replace a string...
   */
  private String replace = "";
  /**
   * ...with another
   */
  private String with = "";
  /**
   * The variables to use. Illegal variables are an error, hence no default
   */
  Map<String, String> variables;

  /**
   * Injects all map variables
   *
   * @param context All data
   */
  @Inject
  void init(PluginContext context) {
    // Variables come from the plugin context once at injection; an empty map fails immediately
    // instead of at lookup time.
    variables = context.getVariables();
    CollectionCheck.notEmpty(variables, "No variables: $", context.getClass());
  }

  /**
   * Separate spaces with a custom separator
   *
   * @param separator String to replace whitespace with
   */
  void replaceWhitespace(String separator) {
    this.separator = separator;
  }

  /**
   * Replace Url characters
   */
  void replaceUrlCharacters() {
    url = true;
  }

  /**
   * Do not handle file:/// as a protocol, but keep only the path
   */
  void removeProtocol() {
    path = true;
  }

  /**
   * Replace a sub string in escaped URL's
   *
   * @param from String to replace
   * @param to Replacement
   */
  void escapeSubstring(String from, String to) {
    replace = from;
    with = to;
  }

  /**
   * Keep the last part of file URL's
   *
   * @param raw The URL
   *
   * @return The part after the protocol, or the whole string
   */
  String getPath(String raw) {
    // Applied first in convert, before unescaping and substring replacement.
    return path ? UrlTool.getPath(raw) : raw;
  }

  /**
   * Replace escapes
   *
   * @param raw The URL
   *
   * @return The escaped URL, or raw
   */
  String escapeUrl(String raw) {
    // The flag is inverted: with url set the value stays escaped, otherwise it is unescaped.
    return url ? raw : UrlTool.unescape(raw);
  }

  /**
   * Replace all occurences of {@link #replace} with {@link #with}
   *
   * @param raw The URL
   *
   * @return The modified URL, or raw
   */
  String replaceSubstring(String raw) {
    // With the default empty search string this leaves the value unchanged.
    return StringUtils.replace(raw, replace, with);
  }

  /**
   * Replace whitespace by {@link #separator}
   *
   * @param raw
   *
   * @return Modified string
   */
  String escapeWhitespace(List<String> raw) {
    return StringUtils.join(raw, separator);
  }

  /**
   * Run all modifications that have been specified to the raw string
   *
   * @param raw Raw string
   *
   * @return Modified string
   */
  String convert(String raw) {
    // Order is path, then unescape, then substring replacement, so the replacement sees unescaped
    // text unless url is set.
    return replaceSubstring(escapeUrl(getPath(raw)));
  }

  /**
   * Create a lazy map that defers variable lookup and conversion until the time
   * of the actual request
   *
   * @return Map
   */
  Map<String, String> createReplacements() {
    // Lookups happen only for tokens actually present, so unused variables are never converted or
    // checked.
    return new LazyMap<String, String>(new LazyMap.Lookup<String, String>() {
      /**
       * Check out the variable or build an exception
       *
       * @param key The name of the variable
       *
       * @return The variable
       */
      @Override
      public String find(String key) {
        List<String> converted = NewCollection.list();
        // A missing variable throws instead of leaving the token in place.
        String variable = variables.get(key);
        Check.notNull(variable, "% not set", key);
        // Each whitespace-separated part is converted on its own, so spaces between URLs become
        // the separator while spaces inside an escaped URL survive.
        for (String raw : variable.split("\\s")) {
          converted.add(convert(raw));
        }
        return escapeWhitespace(converted);
      }
    });
  }

  /**
   * Replace all tokens in a string by their values
   *
   * @param raw The raw string
   *
   * @return The escaped string
   */
  String replace(String raw) {
    return replace(raw, createReplacements());
  }

  /**
   * Put variables into a string
   *
   * @param raw The un-escaped text
   * @param replacements Map holding all replacements
   *
   * @return The escaped text
   */
  static String replace(String raw, Map<String, String> replacements) {
    Matcher matcher = TOKEN_PATTERN.matcher(raw);
    StringBuffer buffer = new StringBuffer();
    while (matcher.find()) {
      // A null replacement leaves the token text as it is, since appendTail and the next append
      // copy the unmatched input.
      String replacement = replacements.get(matcher.group(1));
      if (replacement != null) {
        // Quoting stops '$' and '\' in values from being read as group references.
        matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
      }
    }
    matcher.appendTail(buffer);
    return buffer.toString();
  }
}
