package org.q.plugins.various;

import com.google.inject.Inject;

import java.io.File;

import org.q.app.contract.Invocable;
import org.q.app.contract.ThreadPolicy;
import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Concurrency;
import org.q.app.contract.annotation.Doc;
import org.q.app.contract.annotation.Flag;
import org.q.app.engine.context.UserVariables;
import org.q.app.engine.script.ScriptConfig;
import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;
import org.q.app.vfs.VirtualFile;

@Doc("Collection of operations that don't belong anywhere else")
@Concurrency(ThreadPolicy.SINGLE)
class VariousShellCommand implements Invocable {

  /**
   * Only the helper for the current mode is set; the other stays null or from a previous call.
   */
  private DirCalculator calculator;
  private FileMatcher matcher;
  /**
   * Operation selected by the last main {@link Flag}
   */
  private Mode mode;
  /**
   * For running Q dialog scripts
   */
  @Inject
  private SwingScript script;
  /**
   * To read configuration from
   */
  @Inject
  private UserVariables variables;

  /**
   * Simple state machine
   */
  private enum Mode {

    CALCULATE, MATCH;
  }

  /**
   *
   * @param dir Directory to start recursive size calculation of children from
   * @return this
   */
  @Flag(group = "main", values = "$dir")
  @Doc("Calculate the sizes of all nested children of a local directory")
  public VariousShellCommand calculate(File dir) {
    calculator = new DirCalculator(dir);
    mode = Mode.CALCULATE;
    return this;
  }

  /**
   *
   * @param files Files to match into the specified directories
   * @param dirs Parent of the target directories
   * @return this
   */
  @Flag(group = "main", values = {"$dir", "$dir~"}, primary = true)
  @Doc("Match all files contained in the first argument to the directories contained in the second argument.")
  public VariousShellCommand match(VirtualFile files, VirtualFile dirs) {
    matcher = new FileMatcher(files, dirs);
    mode = Mode.MATCH;
    // Selectors are read from user variables, and each one must have exactly one capturing group
    // or validation fails here.
    matcher.setDirSelector(variables.getVariable("q.plugin.various.match.dir"));
    matcher.setDirWords(variables.getVariable("q.plugin.various.match.words"));
    matcher.setFileSelector(variables.getVariable("q.plugin.various.match.file"));
    return this;
  }

  @Override
  public void validate() throws ValidationException {
  }

  /**
   * Runs the operation of the selected mode
   *
   * @throws Exception Irrelevant in this case
   */
  @Override
  public void invoke() throws Exception {
    // Mode is null if no main flag was given, which makes this switch throw.
    switch (mode) {
    case CALCULATE:
      ScriptInvocation invocation = new ScriptInvocation("qFormat");
      invocation.addResource("qShowDirSizes");
      script.invoke(new ScriptConfig(calculator.createProperties()), invocation);
      return;
    case MATCH:
      // The global results are replaced before the scripts run, since those scripts read them
      // through instance.
      FileMatchResults.MATCHES.set(new FileMatchResults(matcher.match()));
      script.invoke(new ScriptConfig(matcher.createProperties()), new ScriptInvocation("qPopups", "qInitMatches", "qNextMatches"));
      return;
    default:
      throw new IllegalStateException("Unknown constant: " + mode);
    }
  }
}
