/*
 * A binding that applies one ConfigureListener constant to a component. The listener kind is fixed
 * at construction, and register only delegates to it.
 */
package org.q.app.ui.bind;

import java.awt.Component;

import javax.swing.Action;

/**
 * {@link ConfigureListener} for the Binding among with an action id.
 */
class ListenerBinding implements Binding {

    private final String actionId;
    private final ConfigureListener configure;

    ListenerBinding(String actionId, String configure) {
        this.actionId = actionId;
        // valueOf needs the exact constant name including the $, e.g. $FOCUS_LOST; any other name
        // throws IllegalArgumentException.
        this.configure = ConfigureListener.valueOf(configure);
    }

    @Override
    public String getActionId() {
        return actionId;
    }

    @Override
    public void register(Component component, Action action) {
        configure.on(component, action);
    }

}
