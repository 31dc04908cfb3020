package org.q.app.ui.bind;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

import org.q.toolkit.lang.Check;
import org.q.toolkit.reflect.InstanceTool;

/**
 * Some generic kind of listener being bound on a given component e.g.
 * {@code $FOCUS_LOST[component, action]} could mean that for any focus lost event the given action
 * is performed.
 */
enum ConfigureListener {

    /**
     * The component must be a Window; addWindowListener is called reflectively.
     */
    $WINDOW_CLOSING {

        @Override
        void on(Component component, Action action) {
            Check.isInstance(Window.class, component);
            InstanceTool.getMethodWrapper("addWindowListener", component)
                .invoke(WrapAction.windowClosing(action));
        }

    },

    $ACTION {

        // Works on any component type that has a setAction method, found by reflection, and
        // replaces its current action.
        @Override
        void on(Component component, Action action) {
            InstanceTool.getMethodWrapper("setAction", component).invoke(action);
        }

    },

    $FOCUS_LOST {

        @Override
        void on(Component component, Action action) {
            component.addFocusListener(WrapAction.focusLost(action));
        }

    },
    $FOCUS_GAINED {

        @Override
        void on(Component component, Action action) {
            component.addFocusListener(WrapAction.focusGained(action));
        }

    },
    /**
     * Arguments are (button, click count): button 1 with a single click. $CLICK1_TWICE uses
     * (BUTTON1, 2), so only the second click of a double click triggers it.
     */
    $CLICK1 {

        @Override
        void on(Component component, Action action) {
            component.addMouseListener(WrapAction.click(action, MouseEvent.BUTTON1, 1));
        }

    },
    $CLICK2 {

        @Override
        void on(Component component, Action action) {
            component.addMouseListener(WrapAction.click(action, MouseEvent.BUTTON2, 1));
        }

    },
    $CLICK3 {

        @Override
        void on(Component component, Action action) {
            component.addMouseListener(WrapAction.click(action, MouseEvent.BUTTON3, 1));
        }

    },
    $CLICK1_TWICE {

        @Override
        void on(Component component, Action action) {
            component.addMouseListener(WrapAction.click(action, MouseEvent.BUTTON1, 2));
        }

    },
    /**
     * Requires a JList. Every ListSelectionListener call, including each value-adjusting change,
     * triggers the action.
     */
    $LIST_SELECTION {

        @Override
        void on(Component component, Action action) {
            Check.isInstance(JList.class, component);
            JList list = (JList)component;
            list.addListSelectionListener(WrapAction.proxy(action, ListSelectionListener.class));
        }

    },
    $KEY_RELEASED {

        @Override
        void on(Component component, Action action) {
            component.addKeyListener(WrapAction.keyReleased(action));
        }

    };

    /**
     * Registers a listener for a specific kind of event on the implementation.
     *
     * @param component
     *            any simple implementation of a component e.g. {@link JTextField},
     *            {@link JPasswordField}
     * @param action
     *            this action will be invoked according to the methods name, e.g. for
     *            {@link #$FOCUS_LOST} focus lost will invoke the given action
     */
    abstract void on(Component component, Action action);
}
