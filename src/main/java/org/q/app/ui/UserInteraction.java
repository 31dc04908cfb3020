/*
 * Shows popups by running a one-line script through SwingScript, with the qPopups resource added
 * and the text bound to the script variable message. Each public method builds a new invocation
 * through runCode and converts the script result to its return type.
 */
package org.q.app.ui;

import com.google.inject.Inject;

import java.util.Map;

import org.q.app.engine.script.ScriptConfig;
import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;
import org.q.toolkit.lang.collection.MapTool;

class UserInteraction {

    @Inject
    private SwingScript events;

    public void alert(String message) {
        runCode("alert(message);", messageMap(message));
    }

    public String input(String message) {
        // The result goes through toString, so a null script result throws NullPointerException.
        return runCode("input(message);", messageMap(message)).toString();
    }

    public boolean confirm(String message) {
        // The cast unboxes a Boolean, so a null or non-Boolean result throws.
        return (boolean) runCode("confirm(message);", messageMap(message));
    }

    private Map<String, String>messageMap(String message) {
        return MapTool.of("message", message);
    }

    /**
     * Each call uses a new ScriptInvocation, so resources and code never carry over between
     * popups.
     */
    private Object runCode(String code, Map<String, ? extends Object>variables) {
        ScriptInvocation invocation = new ScriptInvocation();
        invocation.addResource("qPopups");
        invocation.setCode(code);
        return events.invoke(new ScriptConfig(variables), invocation);
    }
}
