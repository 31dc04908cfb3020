/*
 * Guice module for the main frame: it installs the engine bindings, then sends requests for
 * JMenuBar, PluginContext and the component map to their providers.
 */
package org.q.app.ui;

import com.google.inject.TypeLiteral;

import java.util.Map;

import javax.swing.JMenuBar;

import org.q.app.contract.PluginContext;
import org.q.app.engine.impl.EngineModule;
import org.q.app.general.ModuleBase;
import org.q.app.ui.bind.JMenuBarProvider;

public class MainFrameModule extends ModuleBase {

    @Override
    protected void configure() {
        install(EngineModule.instance());
        bind(JMenuBar.class).toProvider(JMenuBarProvider.class);
        bind(PluginContext.class).toProvider(PluginContextProvider.class);
        // The anonymous TypeLiteral keeps the full generic type, so only exactly Map<String,
        // Object> injections reach ComponentProvider.
        bind(new TypeLiteral<Map<String, Object>>() {}).toProvider(ComponentProvider.class);
    }

}
