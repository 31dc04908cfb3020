/*
 * Loads the application icon image from the classpath, returning null if reading throws
 * IOException.
 */
package org.q.app.ui.render.icons;

import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Favicon {

    public Image getFavicon() {
        try {
            return ImageIO.read(getClass().getResource("/data/application/ui/local/icons/favicon.png"));
        } catch (IOException e) {
            return null;
        }
    }

}
