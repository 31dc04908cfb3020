package org.q.plugins.programming;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.q.app.contract.Invocable;
import org.q.app.contract.Swallows;
import org.q.app.contract.ThreadPolicy;
import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Concurrency;
import org.q.app.contract.annotation.Doc;
import org.q.app.contract.annotation.Flag;
import org.q.app.engine.script.ScriptConfig;
import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;

/**
 * Run scripting languages
 */
@Concurrency(ThreadPolicy.SWING)
@Doc("Run code in scripting languages")
class ProgrammingShellCommand implements Invocable, Swallows {

  /**
   * Runs the configured script invocation
   */
  @Inject
  private SwingScript script;
  /**
   * Engine selection and user properties collect here across flag calls and are passed whole to
   * the script on invoke.
   */
  private final ScriptConfig config = new ScriptConfig();
  /**
   * Resources and the swallowed code accumulate on this single invocation, so repeated resources
   * calls append rather than replace.
   */
  private final ScriptInvocation invocation = new ScriptInvocation();
  private boolean dump = false;

  @Flag(group = "main")
  @Doc("Dump a description of all available scripting engines on the command line.")
  public ProgrammingShellCommand dump() {
    // Takes precedence over everything else: invoke only lists engines and never runs code when
    // this is set.
    dump = true;
    return this;
  }

  /**
   *
   * @param ext Query engine by the specified file extension.
   * @return this
   */
  @Flag(group = "main", values = "`bsh`", primary = true)
  @Doc("Lookup a scripting engine using its file extension.")
  public ProgrammingShellCommand extension(String ext) {
    config.setScriptExtension(ext);
    return this;
  }

  /**
   *
   * @param files Scriptlets to run
   * @return this
   */
  @Flag(values = "`default`")
  @Doc("Run all listed resources. These will be resolved to script files.")
  public ProgrammingShellCommand resources(List<String> files) {
    // Blank entries are dropped so an empty argument does not turn into a resource lookup.
    for (String file : files) {
      if (!StringUtils.isBlank(file)) {
        invocation.addResource(file);
      }
    }
    return this;
  }

  /**
   *
   * @param variables Create variables to make accessible inside the
   * interpreter. These are not available for Q plugins. They are freshly
   * generated for and only for this invocation.
   * @return this
   */
  @Flag(values = "`key1=value1#key2=value2`")
  @Doc("Specify custom String variables to set. Variables are separated by '#'. Key / values are separated by '=', ")
  public ProgrammingShellCommand properties(Map<String, String> variables) {
    config.addUserProperties(variables);
    return this;
  }
  @Override
  public void validate() throws ValidationException {
  }

  /**
   * Evaluate the code in the scripting language
   *
   * @param raw Script code
   * @throws Exception -
   */
  @Override
  @Doc("Raw script code to evaluate. In other words: run the swallowed code.")
  public void invoke(String raw) throws Exception {
    // Dump mode returns before setting the code, so the swallowed text is ignored entirely.
    if (dump) {
      dumpLanguages();
      return;
    }
    invocation.setCode(raw);
    script.invoke(config, invocation);
  }

  /**
   * Log all scripting languages detected
   */
  private void dumpLanguages() {
    Log log = LogFactory.getLog(getClass());
    // A fresh manager scans the classpath each call, so the listing reflects every engine factory
    // visible to this class loader.
    for (ScriptEngineFactory factory : new ScriptEngineManager().getEngineFactories()) {
      log.info("Language [" + factory.getLanguageName() + "] extensions " + factory.getExtensions());
    }
  }

  @Override
  public void invoke() throws Exception {
    // Without swallowed text the invocation runs with null code, leaving only the listed resources
    // to execute.
    invoke(null);
  }

  @Override
  public void validate(String raw) throws ValidationException {
  }
}
