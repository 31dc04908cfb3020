/*
 * Exposes selected application services to scripts under the name q: the injected variables,
 * resources, component map, an engine proxy and the injector itself, plus string helpers for
 * quoting and escaping. Each method delegates straight to one injected collaborator or static
 * helper and adds no state of its own.
 */
package org.q.app.engine.script;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;

import java.util.Set;

import org.q.app.config.ConfigurableResources;
import org.q.app.config.Resources;
import org.q.app.engine.parse.ShellString;
import org.q.app.ui.bind.ComponentMap;
import org.q.toolkit.io.UrlTool;
import org.q.toolkit.lang.Contract;
import org.q.toolkit.lang.Str;

/**
 * <q>QObject</q> is the object named <q>q</q> inside
 * a running script. It represents a bridge into the Q
 * application context.
 *
 * @see ComponentMap
 */
@Contract
public class QObject {

    @Inject
    private ComponentMap components;
    @Inject
    private QVariables vars;
    @Inject
    private Provider<QEngineProxy> engine;
    @Inject
    private ConfigurableResources resources;
    @Inject
    private Injector injector;


    @Inject
    private QObject() {
    }

    public QEngineProxy getEngine() {
        // The engine proxy is fetched through the provider on every call rather than held
        // directly, so its lifetime follows the injector binding.
        return engine.get();
    }

    public QVariables getVariables() {
        return vars;
    }

    public Resources getResources() {
        return resources;
    }

    public String quote(String argument) {
        return Str.quote(argument);
    }

    public <E> E getInstance(Class<E> type) {
        return injector.getInstance(type);
    }

    public String quoteAndEscape(String argument) {
        // Escapes for the shell first and then quotes the escaped result; swapping the order would
        // run the shell escape over the output of quote as well.
        return quote(ShellString.escape(argument));
    }

    public String urlEscape(String argument) {
        return UrlTool.escape(argument);
    }

    public Set<String> getComponentIds() {

        return components.getMap().keySet();
    }

    public Object getComponent(String name) {
        // Returns null when no component is registered under the name, as Map.get does for an
        // absent key.
        return components.getMap().get(name);
    }
}
