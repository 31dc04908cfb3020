/*
 * Turns an engine command into a Swing Action. Performing the action runs the command on the core
 * Engine and passes any exception to ErrorScript.
 */
package org.q.app.ui.bind;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.q.app.engine.impl.Engine;
import org.q.app.engine.impl.ErrorScript;

class EngineActionFactory {

    @Inject
    @Engine.Core
    private Provider<Engine> engine;

    @Inject
    private ErrorScript errorScript;

    Action createEngineAction(String command) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    // The Engine is fetched from its provider on each performance rather than at
                    // creation.
                    engine.get().invoke(command);
                }
                catch (Exception e) {
                    // Failures go to the error script with an empty first argument instead of
                    // reaching the Swing event thread.
                    errorScript.invoke("", e);
                }
            }
        };
    }
}
