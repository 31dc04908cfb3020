/*
 * Builds a new PluginContext on each injection from the engine variables the ContextMediator
 * returns at that moment. The context hands back the map it was given as is.
 */
package org.q.app.ui;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.Map;

import org.q.app.contract.PluginContext;
import org.q.app.ui.context.ContextMediator;

class PluginContextProvider implements Provider<PluginContext> {

    @Inject
    private ContextMediator mediator;

    @Inject
    private PluginContextProvider() {
    }

    @Override
    public PluginContext get() {
        return new PluginContextImpl(mediator.getEngineVariables());
    }

    private class PluginContextImpl implements PluginContext {

        private final Map<String, String>context;

        public PluginContextImpl(Map<String, String>context) {
            this.context = context;
        }

        @Override
        public Map<String, String> getVariables() {
            return context;
        }

    }

}
