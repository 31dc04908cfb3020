/*
 * Returns null for every entry, the factory chosen for showing no icons.
 */
package org.q.app.ui.render.list;

import javax.swing.Icon;

public class NoIconFactory implements IconFactory {
    @Override
    public Icon getIcon(Object object) {
        return null;
    }
}
