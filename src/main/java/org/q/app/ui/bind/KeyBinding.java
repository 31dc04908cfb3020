/*
 * Binds a key stroke to an action on a JComponent through Swing's input and action maps. The
 * action id is the shared key that links the two maps.
 */
package org.q.app.ui.bind;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.q.toolkit.lang.Check;

/**
 * {@link KeyStroke} of the Binding among with an action id.
 */
class KeyBinding implements Binding {

    private final String actionId;
    private final KeyStroke key;

    KeyBinding(String actionId, KeyStroke key) {
        this.actionId = actionId;
        this.key = key;
    }

    @Override
    public String getActionId() {
        return actionId;
    }

    @Override
    public void register(Component component, Action action) {
        // Only JComponents have input and action maps, so plain AWT components are rejected.
        Check.isInstance(JComponent.class, component);
        JComponent jComponent = (JComponent)component;
        // The no-argument getInputMap is the WHEN_FOCUSED map, so the key fires only while this
        // component has focus.
        jComponent.getInputMap().put(key, actionId);
        jComponent.getActionMap().put(actionId, action);
    }

}
