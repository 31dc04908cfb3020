/*
 * Colors an entry black when the pattern typed in the field compiles and matches the entry's whole
 * text, and gray otherwise. The field is reread on every call.
 */
package org.q.app.ui.render.rename;

import java.awt.Color;

import javax.swing.JTextField;

import org.q.app.ui.render.list.ColorFactory;
import org.q.toolkit.lang.pattern.PatternTool;

public class RegexColorFactory implements ColorFactory {

    private final JTextField source;

    public RegexColorFactory(JTextField source) {
        this.source = source;
    }

    @Override
    public Color getColor(Object object) {
        String regex = source.getText();
        return PatternTool.isCompilable(regex) && object.toString().matches(regex) ? Color.BLACK : Color.GRAY;
    }

}
