package org.q.app.ui.bind;

import com.google.inject.Inject;

import java.awt.Component;
import java.util.Map;

import javax.swing.KeyStroke;

import org.q.app.config.ConfigurableResources;
import org.q.toolkit.convert.ConversionException;
import org.q.toolkit.convert.Converters;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.collection.MultiMap;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Parses {@code ui/bindings.ini} to create all UI element bindings.
 */
class Bindings  {

    @Inject
    private EngineActionLoader actions;

    private final MultiMap<String, Binding>bindings = NewCollection.multiMap();
    private final Converters converters;

    @Inject
    Bindings(ConfigurableResources resources, MenuConvertersProvider converters) {
        this.converters = converters.get();
        Map<String, String>ini = resources.loadIniFile("ui/bindings.ini");
        // Every ini entry becomes one binding; several entries may share a component id because
        // the multimap keeps them all.
        for (String key : ini.keySet()) {
            BindingEntry entry = new BindingEntry(key, ini.get(key));
            bindings.add(entry.getComponentId(), createBinding(entry.getActionId(), entry.getBinding()));
        }
    }

    private Binding createBinding(String actionId, String binding) {
        // A leading "$" means the binding names a ConfigureListener constant; anything else is
        // read as a keystroke.
        if (binding.startsWith("$"))
            return new ListenerBinding(actionId, binding);
        try {
            return new KeyBinding(actionId, converters.to(KeyStroke.class, binding));
        }
        catch (ConversionException e) {
            // A keystroke that cannot be converted fails construction with an Error instead of
            // skipping the entry.
            throw new Error(e);
        }
    }

    /**
     * Configurates a component according to the registered bindings with the given id.
     *
     * @param componentId a component id as found {@code ui/bindings.ini}.
     * @param component an implementation of a component e.g. {@link JButton}, {@link JTextField}.
     */
    void configure(String componentId, Component component) {
        Check.notNull(componentId, component);
        // A component id with no entries in bindings.ini gets no registrations.
        for (Binding binding : bindings.get(componentId)) {
            // getAction rejects an action id missing from actions.ini, so one bad reference stops
            // the configuration.
            binding.register(component, actions.getAction(binding.getActionId()));
        }
    }

}
