package org.q.app.ui.bind.menu;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The root element of <code>ui/menu.xml</code>: collects its menus into one menu bar.
 */
public class JMenuBarBuilder {

    private final JMenuBar bar = new JMenuBar();

    public void add(JMenu menu) {
        bar.add(menu);
    }

    public JMenuBar instance() {
        // Always the same bar, so menus added after this call still appear in it.
        return bar;
    }

}
