package org.q.app.ui.render.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws each cell's icon and, when not selected, its foreground from the factories; by default
 * no icon and plain black.
 */
public class QListCellRenderer extends DefaultListCellRenderer {

    private IconFactory icons = new NoIconFactory();
    private ColorFactory colors = new NoColorFactory();

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Super first sets text, colours and border for the selection state; the factories only
        // adjust them afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setIcon(icons.getIcon(value));
        // Selected cells keep the selection foreground so they stay readable.
        if (!isSelected) {
            setForeground(colors.getColor(value));
        }
        // One component is reused for every cell, so each call must set the icon again.
        return this;
    }

    public void setIconFactory(IconFactory factory) {
        this.icons = factory;
    }

    public void setForegroundFactory(ColorFactory factory) {
        this.colors = factory;
    }

}
