/*
 * Static helpers that restyle a JLabel in place: subtle means a plain font in gray, and error
 * means a bold font in a fixed red.
 */
package org.q.app.ui.render.label;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class LabelStyler {

    private LabelStyler() {
    }

    public static void styleSubtle(JLabel label) {
        label.setFont(label.getFont().deriveFont(Font.PLAIN));
        label.setForeground(Color.GRAY);
    }

    public static void styleError(JLabel label) {
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setForeground(Color.decode("#AA0000"));
    }

}
