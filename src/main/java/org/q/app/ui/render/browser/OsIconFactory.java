package org.q.app.ui.render.browser;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

import org.q.app.ui.render.list.IconFactory;
import org.q.app.vfs.VirtualFile;

/**
 * The system's icon for a local file; none for other files.
 */
class OsIconFactory implements IconFactory {

    @Override
    public Icon getIcon(Object object) {
        VirtualFile file = ((VirtualFileWrapper) object).getVirtualFile();
        // Other files get no icon, since FileSystemView needs a java.io.File.
        return file.isLocal() ? FileSystemView.getFileSystemView().getSystemIcon(file.getLocalFile()) : null;
    }

}
