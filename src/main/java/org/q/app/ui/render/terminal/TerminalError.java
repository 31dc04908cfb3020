/*
 * Command output sink that hands every printed line to the shared TerminalScript as an error
 * DetailMessage, with the script injected through the private constructor.
 */
package org.q.app.ui.render.terminal;

import com.google.inject.Inject;

import org.q.app.general.DetailMessage;
import org.q.toolkit.runtime.CommandOutput;

public class TerminalError implements CommandOutput {

    private final TerminalScript script;

    @Inject
    private TerminalError(TerminalScript script) {
        this.script = script;
    }

    @Override
    public void println(String msg) {
        script.addMessage(DetailMessage.error(msg));
    }

}
