package org.q.app.ui.render.browser;

import java.util.List;

import org.q.app.vfs.VirtualFile;
import org.q.app.vfs.VirtualFiles;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * For displaying a VirtualFile in a JList, take it's toString to be the filename and as such it's the renderer.
 * Decorating functionality with icons and coloring is done by the renderer JLabel.
 */
public class VirtualFileWrapper {

    private final VirtualFile file;

    public VirtualFileWrapper(VirtualFile file) {
        Check.notNull(file);
        this.file = file;
    }

    /**
     * Children come back sorted alphabetically; hidden ones are kept only when hidden is true.
     */
    public VirtualFileWrapper[] list(boolean hidden) {
        List<VirtualFileWrapper> result = NewCollection.list();
        for(VirtualFile child : VirtualFiles.getChildrenAlphabetically(file)) {
            if(hidden || !child.isHidden()) {
                result.add(new VirtualFileWrapper(child));
            }
        }
        return result.toArray(new VirtualFileWrapper[0]);
    }

    public VirtualFile getVirtualFile() {
        return file;
    }

    /**
     * Local files that no longer exist show as "????"; non-local files are never checked for
     * existence.
     */
    public String toString() {
        if(!file.isLocal()) {
            return file.getName();
        }
        return file.exists() ? file.getName() : "????";
    }

}
