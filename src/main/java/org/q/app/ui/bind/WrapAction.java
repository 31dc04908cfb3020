/*
 * Adapts a Swing Action into AWT listeners. Each factory returns a listener that reacts to one
 * event kind by calling actionPerformed with a synthetic ActionEvent carrying the original event's
 * source. proxy does the same for any listener interface through a dynamic proxy, and
 * ConfigureListener uses these to register its $-named bindings.
 */
package org.q.app.ui.bind;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.EventObject;

import javax.swing.Action;

import org.q.toolkit.lang.Check;
import org.q.toolkit.reflect.LiteralTool;

/**
 * Wraps an {@link Action} to simple implementations of events, i.e. does not require having the
 * full {@link KeyStroke} of the UI.
 */
class WrapAction {

    /**
     * No instances; only the static factories are used.
     */
    private WrapAction() {
    }

    /**
     * Only the source is taken from the real event, so actions see no key, mouse or focus detail.
     * Id -1 and the command WrapAction.dummy mark the event as synthetic.
     */
    private static ActionEvent dummyEvent(EventObject e) {
        return new ActionEvent(e.getSource(), -1, WrapAction.class.getSimpleName() + ".dummy");
    }

    static KeyListener keyReleased(final Action action) {
        return new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                action.actionPerformed(dummyEvent(e));
            }
        };
    }

    static MouseListener click(final Action action, final int button, final int clickCount) {
        return new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Button and count must both match exactly. With (BUTTON1, 2), a double click
                // fires once, on the second click whose count is 2; the first click with count 1
                // is ignored, and a third click with count 3 does not fire either.
                if (e.getButton() == button && e.getClickCount() == clickCount)
                    action.actionPerformed(dummyEvent(e));
            }

        };
    }

    /**
     * Only focusGained is overridden, so losing focus does nothing; focusLost below is the mirror
     * case.
     */
    static FocusListener focusGained(final Action action) {
        return new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                action.actionPerformed(dummyEvent(e));
            }

        };
    }

    static FocusListener focusLost(final Action action) {
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                action.actionPerformed(dummyEvent(e));
            }

        };
    }

    /**
     * The action runs when the user asks to close the window, before any close happens, not after
     * the window has closed.
     */
    static WindowListener windowClosing(final Action action) {
        return new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                action.actionPerformed(dummyEvent(e));
            }
        };
    }

    /**
     * Every call on the proxied interface runs the action. For ListSelectionListener, each
     * valueChanged fires it, including intermediate adjusting events.
     */
    public static <E> E proxy(final Action action, Class<E> clazz) {
        return LiteralTool.createProxy(clazz, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Listener methods carry the event as their first argument, and its source is
                // forwarded into the synthetic event.
                Check.isTrue(args.length > 0, "Method % has no arguments!", method);
                Check.isInstance(EventObject.class, args[0]);
                action.actionPerformed(dummyEvent((EventObject)args[0]));
                // Returning null suits the void methods of listener interfaces.
                return null;
            }

        });
    }
}
