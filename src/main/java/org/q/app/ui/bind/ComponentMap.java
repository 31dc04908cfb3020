/*
 * Holds every UI object by name. The constructor instantiates each class named in
 * ui/components.ini under its key and adds the injected menu bar. Guice then calls
 * registerBindings, which names each AWT Component and attaches its bindings from ui/bindings.ini.
 * Callers only see a read-only view.
 */
package org.q.app.ui.bind;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.Component;
import java.util.Collections;
import java.util.Map;

import javax.swing.JMenuBar;

import org.q.app.config.ConfigurableResources;
import org.q.toolkit.lang.LogTemplate;
import org.q.toolkit.lang.collection.NewCollection;
import org.q.toolkit.reflect.LiteralTool;

/**
 * Parses {@code ui/components.ini}
 */
@Singleton
public class ComponentMap {

    private final Map<String, Object>components = NewCollection.concurrentMap();
    private final LogTemplate log = new LogTemplate(getClass());

    @Inject
    ComponentMap(JMenuBar menu, ConfigurableResources resources) {
        Map<String, String>ini = resources.loadIniFile("ui/components.ini");
        for (String name : ini.keySet()) {
            log.trace("Registering name % as component %", name, ini.get(name));
            components.put(name, LiteralTool.newInstance(ini.get(name)));
        }
        // This is put after the ini entries, so an ini key q.main.menu is replaced by the menu
        // bar.
        components.put("q.main.menu", menu);
    }

    /**
     * Guice runs method injection after the constructor, so the map is already filled here.
     */
    @Inject
    void registerBindings(Bindings bindings) {
        for (String id : components.keySet()) {
            // Entries that are not AWT Components, such as plain objects from the ini, get no name
            // and no bindings.
            if (components.get(id) instanceof Component) {
                Component component = (Component)components.get(id);
                component.setName(id);
                bindings.configure(id, component);
            }
        }
    }

    /**
     * @return all known components accessible by name as from {@code ui/components.ini}
     */
    public Map<String, ?>getMap() {
        return Collections.unmodifiableMap(components);
    }

}
