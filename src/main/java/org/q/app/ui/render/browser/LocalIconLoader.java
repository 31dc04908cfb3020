package org.q.app.ui.render.browser;

import com.google.inject.Inject;

import java.io.File;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.io.FilenameUtils;
import org.q.app.config.ConfigurableResources;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Reads the PNG icons of <code>ui/local/icons</code>: <code>dir.png</code> for folders, every
 * other one for the extension of its lower-case base name (<code>bin.png</code> serves unknown
 * extensions).
 */
class LocalIconLoader {

    private static final String ICONS = "ui/local/icons";

    @Inject
    private ConfigurableResources resources;

    Icon getDirIcon() {
        return new ImageIcon(resources.getAbsolutePath(ICONS + "/dir.png"));
    }

    Map<String, Icon> getMapping() {
        Map<String, Icon> mapping = NewCollection.map();
        // If the user has an icons folder, only its PNGs are read; shipped icons are not merged
        // in.
        for (File png : new File(resources.getAbsolutePath(ICONS)).listFiles((dir, name) -> name.toLowerCase().endsWith(".png"))) {
            // E.g. "Txt.PNG" gives the key "txt".
            String name = FilenameUtils.getBaseName(png.getName()).toLowerCase();
            // dir.png belongs to folders through getDirIcon, not to an extension.
            if (!name.equals("dir")) {
                mapping.put(name, new ImageIcon(png.getAbsolutePath()));
            }
        }
        return mapping;
    }

}
