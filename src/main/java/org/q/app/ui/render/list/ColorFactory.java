/*
 * Maps a list entry to the foreground color the list renderer uses.
 */
package org.q.app.ui.render.list;

import java.awt.Color;

public interface ColorFactory {

    Color getColor(Object object);

}
