package org.q.app.ui.render.browser;

import java.awt.Color;

import org.q.app.ui.render.list.ColorFactory;
import org.q.app.vfs.VirtualFile;

/**
 * Folders and hidden entries in their own colours, other files in black.
 */
class VirtualFileColorFactory implements ColorFactory {

    @Override
    public Color getColor(Object object) {
        VirtualFile file = ((VirtualFileWrapper) object).getVirtualFile();
        // Checked first, so a hidden folder is gray, not blue.
        if (file.isHidden()) {
            return Color.GRAY;
        }
        return file.isDirectory() ? Color.BLUE.darker() : Color.BLACK;
    }

}
