/*
 * Owns the single list cell renderer for the file browser and switches its icon and color
 * factories. Each choice is saved as a permanent user variable, so the constructor can restore it
 * on the next start. The Icons enum turns a saved name into a factory, and its LOCAL constant
 * reaches the injected provider through a static field.
 */
package org.q.app.ui.render.browser;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import org.q.app.engine.context.UserVariables;
import org.q.app.ui.render.list.IconFactory;
import org.q.app.ui.render.list.NoColorFactory;
import org.q.app.ui.render.list.NoIconFactory;
import org.q.app.ui.render.list.QListCellRenderer;

@Singleton
public class VirtualFileCellController {

    private final QListCellRenderer renderer = new QListCellRenderer();

    private final UserVariables settings;

    /**
     * The field is static so the enum constants, which have no controller instance, can use it,
     * and it must be assigned before LOCAL.getFactory runs.
     */
    private static Provider<LocalIconFactory> localProvider;

    @Inject
    VirtualFileCellController(UserVariables settings, Provider<LocalIconFactory> localProvider) {
        this.settings = settings;
        VirtualFileCellController.localProvider = localProvider;
        // Example: a saved value "local" is upper-cased to LOCAL, and its factory comes from the
        // provider that was assigned just above. A value with no matching constant makes valueOf
        // throw IllegalArgumentException. showIcons also writes the upper-case name back.
        showIcons(Icons.valueOf(settings.getVariable("q.main.browser.icons", Icons.NONE.name().toLowerCase()).toUpperCase()));
        setColorFactory(Boolean.parseBoolean(settings.getVariable("q.main.browser.color", "true")));
    }

    public QListCellRenderer getRenderer() {
        return renderer;
    }

    public void displayColor() {
        setColorFactory(true);
        settings.setPermanentVariable("q.main.browser.color", "true");
    }

    public void displayMonochrome() {
        setColorFactory(false);
        settings.setPermanentVariable("q.main.browser.color", "false");
    }

    private void setColorFactory(boolean useColor) {
        // A fresh factory is created on every switch.
        renderer.setForegroundFactory(useColor ? new VirtualFileColorFactory() : new NoColorFactory());
    }

    public void displayLocalIcons() {
        showIcons(Icons.LOCAL);
    }

    public void displayNoIcons() {
        showIcons(Icons.NONE);
    }

    public void displayOsIcons() {
        showIcons(Icons.OS);
    }

    private void showIcons(Icons icons) {
        renderer.setIconFactory(icons.getFactory());
        settings.setPermanentVariable("q.main.browser.icons", icons.name());
    }

    private enum Icons {
        NONE {
            @Override
            public IconFactory getFactory() {
                return new NoIconFactory();
            }
        },
        LOCAL {
            @Override
            public IconFactory getFactory() {
                return localProvider.get();
            }
        },
        OS {
            @Override
            public IconFactory getFactory() {
                return new OsIconFactory();
            }
        };


        public abstract IconFactory getFactory();
    }

}
