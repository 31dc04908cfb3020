/*
 * Chooses an icon for a file list entry from icons that LocalIconLoader supplies once at
 * construction: folders get the loader's directory icon, and files get the icon mapped to their
 * extension.
 */
package org.q.app.ui.render.browser;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Map;

import javax.swing.Icon;

import org.q.app.ui.render.list.IconFactory;
import org.q.toolkit.lang.concurrent.RaceCondition;

@Singleton
@RaceCondition("Not ThreadSafe! Access only from Swing event Thread.")
class LocalIconFactory implements IconFactory {

    private final Map<String, Icon> cache;
    private final Icon dir;

    @Inject
    LocalIconFactory(LocalIconLoader loader) {
        this.dir = loader.getDirIcon();
        this.cache = loader.getMapping();
    }

    @Override
    public Icon getIcon(Object object) {
        // Entries must be VirtualFileWrapper instances; any other type fails here with
        // ClassCastException.
        return getIcon((VirtualFileWrapper) object);
    }

    private Icon getIcon(VirtualFileWrapper file) {
        if(file.getVirtualFile().isDirectory()) {
            return dir;
        }
        Icon cached = cache.get(file.getVirtualFile().getExtension().toLowerCase());
        // The lookup uses the lower-cased extension, so "PNG" and "png" share one icon, and an
        // extension with no mapping falls back to the entry stored under "bin".
        return cached != null ? cached : cache.get("bin");
    }

}
