/*
 * Sends every printed line to the shared TerminalScript as a normal message. The script is
 * field-injected after the private constructor runs.
 */
package org.q.app.ui.render.terminal;

import com.google.inject.Inject;

import org.q.app.general.DetailMessage;
import org.q.toolkit.runtime.CommandOutput;

public class TerminalOutput implements CommandOutput {

    @Inject private TerminalScript script;

    @Inject
    private TerminalOutput() {
    }

    @Override
    public void println(String msg) {
        script.addMessage(DetailMessage.message(msg));
    }

}
