/*
 * Maps a list entry to the icon the list renderer shows.
 */
package org.q.app.ui.render.list;

import javax.swing.Icon;

public interface IconFactory {

    Icon getIcon(Object object);

}
