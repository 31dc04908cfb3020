/*
 * Base for square icons, whose width and height are the one size: 12 unless given, with black as
 * the default color. Subclasses supply the painting.
 */
package org.q.app.ui.render.icons;

import java.awt.Color;

import javax.swing.Icon;

abstract class QIcon implements Icon {

    private final int size;
    private final Color color;

    QIcon() {
        this(12);
    }

    QIcon(int iconSize) {
        this(iconSize, Color.BLACK);
    }

    QIcon(int iconSize, Color iconColor) {
        this.size = iconSize;
        this.color = iconColor;
    }

    @Override public int getIconHeight() {
        return size;
    }

    @Override public int getIconWidth() {
        return size;
    }

    public Color getColor() {
        return color;
    }

}
