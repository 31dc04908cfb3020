package org.q.app.ui.bind;

import java.awt.Component;

import javax.swing.Action;

/**
 * A binding between a {@link Component} and an {@link Action}. Implemented in different ways:</br>
 * <li>{@link KeyBinding} e.g. on keystroke CNTRL+A</li>
 * <li>{@link ListenerBinding} e.g. on {@link FocusEvent#FOCUS_LOST} for a {@link JTextField}</li>
 */
interface Binding {

    /**
     * @return the id of the action to call upon invocation of this binding.
     */
    String getActionId();

    /**
     * Register this binding for the given component.
     *
     * @param component
     *            an application component e.g. text area, button, etc.
     * @param action
     *            this action will be called according to the binding, e.g. on keystroke or change
     */
    void register(Component component, Action action);

}
