/*
 * Colors terminal lines red for error messages and dark gray otherwise. Each entry must be a
 * ValueHolder wrapping a DetailMessage, or the casts fail.
 */
package org.q.app.ui.render.terminal;

import java.awt.Color;

import org.q.app.general.DetailMessage;
import org.q.app.general.ValueHolder;
import org.q.app.ui.render.list.ColorFactory;

public class TerminalColorFactory implements ColorFactory {

    @Override
    public Color getColor(Object object) {
        ValueHolder holder = (ValueHolder) object;
        DetailMessage content = (DetailMessage) holder.getContent();
        return content.isError() ? Color.RED : Color.DARK_GRAY;
    }

}
