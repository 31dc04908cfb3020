/*
 * Returns black for every entry, the choice when color display is off.
 */
package org.q.app.ui.render.list;

import java.awt.Color;

public class NoColorFactory implements ColorFactory {

    @Override
    public Color getColor(Object object) {
        return Color.black;
    }

}
