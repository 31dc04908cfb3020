/*
 * Turns queue events into script invocations through the injected SwingScript, passing the
 * command's id and label as the script variables id and command.
 */
package org.q.app.engine.concurrent;

import com.google.inject.Inject;

import java.util.Map;

import org.q.app.engine.script.ScriptConfig;
import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;
import org.q.toolkit.lang.collection.MapTool;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Wrapper around the scripts used when managing the runnables in the {@link CommandQueue}.
 */
@SuppressWarnings("boxing")
class CommandQueueScripts {

  private static final String MSG_VAR = "message";
  private static final String ID_VAR = "id";
  private static final String COMMAND_VAR = "command";
  
  @Inject private SwingScript runner;

  public void add(long id, String label) {
    // The long id is boxed into the variable map, which is why boxing warnings are suppressed on
    // the class.
    ScriptConfig config = new ScriptConfig(MapTool.of(ID_VAR, id, COMMAND_VAR, label));
    ScriptInvocation invocation = new ScriptInvocation("qQueueAdd");
    runner.invoke(config, invocation);
  }

  public void done(long id, String label) {
    ScriptConfig config = new ScriptConfig(MapTool.of(ID_VAR, id, COMMAND_VAR, label));
    ScriptInvocation invocation = new ScriptInvocation("qQueueDone");
    runner.invoke(config, invocation);
  }

  /**
   * Runs the failure script with the error text as message and returns its Boolean result;
   * CommandQueue treats false as a request to drop every pending command.
   */
  public boolean failed(long id, String label, String errorMessage) {
    Map<String, Object> variables = NewCollection.mapNotNull();
    variables.put(ID_VAR, id);
    variables.put(COMMAND_VAR, label);
    variables.put(MSG_VAR, errorMessage);

    ScriptInvocation invocation = new ScriptInvocation("qPopups", "qQueueFailed");
    // Makes the invocation return the script's result variable, which the cast below requires to
    // be a Boolean.
    invocation.setCode("return result;");

    return (Boolean) runner.invoke(new ScriptConfig(variables), invocation);
  }
}
