/*
 * Replaces ${name} placeholders in swallowed text using the injected TokenReplacer, then either
 * logs the result or passes it back to the core engine to run. The flag methods only configure
 * that replacer or set dump, so they take effect only if called before invoke. Validation examines
 * the trimmed raw input before any placeholder is replaced.
 */
package org.q.plugins.replace;

import com.google.inject.Inject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.q.app.contract.Swallows;
import org.q.app.contract.ThreadPolicy;
import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Concurrency;
import org.q.app.contract.annotation.Doc;
import org.q.app.contract.annotation.Flag;
import org.q.app.contract.annotation.ValidateSwallowed;
import org.q.app.engine.impl.Engine;
import org.q.app.engine.impl.InputExaminer;

@Concurrency(ThreadPolicy.CURRENT)
@Doc("Replace property holders with variables")
@ValidateSwallowed
class ReplaceShellCommand implements Swallows {

  private final Log log = LogFactory.getLog(getClass());
  /**
   * Dump, or replace and invoke recursively
   */
  private boolean dump = false;
  /**
   * Recursive engine invocation
   */
  @Inject
  @Engine.Core
  private Engine engine;
  /**
   * The heart of the command. Replaces tokens with variable values
   */
  @Inject
  private TokenReplacer tokens;
  @Inject
  private InputExaminer examiner;

  /**
   *
   * @param separator String to use instead of spaces
   * @return this
   */
  @Flag(values = "`,`")
  @Doc("Convert spaces into the specified separator. Will convert spaces between URL's, but not spaces in URL's")
  public ReplaceShellCommand separator(String separator) {
    // The separator is used when the whitespace-split pieces of each variable value are joined
    // again, so a value "a b" with "," becomes "a,b".
    tokens.replaceWhitespace(separator);
    return this;
  }

  /**
   *
   * @param from Substring to replace
   * @param to Replacement for substring
   * @return this
   */
  @Flag(values = {"` `", "`\\bw`"})
  @Doc("Replace string occurences in URL's. 2 arguments: 1) string to replace 2) replacement string.")
  public ReplaceShellCommand replace(String from, String to) {
    // This runs on each whitespace-separated piece of a variable value, after the path and
    // unescape steps.
    tokens.escapeSubstring(from, to);
    return this;
  }

  /**
   *
   * @return this
   */
  @Flag
  @Doc("Do not execute, dump replaced swallowed content. Requires Q to be opened from a terminal window.")
  public ReplaceShellCommand log() {
    dump = true;
    return this;
  }

  /**
   *
   * @return this
   */
  @Flag
  @Doc("Remove url protocol and return only the path. For example: 'file:///tmp' => '/tmp'")
  public ReplaceShellCommand path() {
    tokens.removeProtocol();
    return this;
  }

  /**
   *
   * @return this
   */
  @Flag
  @Doc("Escape URL escape characters. For example: '@' => '%40'")
  public ReplaceShellCommand url() {
    // Setting this makes the TokenReplacer skip its unescape step, so values keep their escaped
    // form.
    tokens.replaceUrlCharacters();
    return this;
  }

  /**
   *
   * @param raw To replace
   * @throws Exception
   */
  @Override
  @Doc("Replace placeholders of the format ${name} with their values")
  public void invoke(String raw) throws Exception {
    // A placeholder that names an unset variable fails in the replacer's lookup rather than being
    // left as it is.
    String replaced = tokens.replace(raw.trim());
    if (dump) {
      log.info(replaced);
      return;
    }
    // The replaced text is run as new input, so any commands contained in the variable values are
    // executed recursively.
    engine.invoke(replaced);
  }

  @Override
  public void validate(String raw) throws ValidationException {
    examiner.examineRaw(raw.trim());
  }
}
