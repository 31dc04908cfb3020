package org.q.app.ui.bind;

import com.google.inject.Inject;

import javax.swing.Action;

import org.q.toolkit.convert.construct.AbstractConstructor;

/**
 * Converter that resolves a string as action id to a real {@link Action}.
 */
class EngineActionConstructor extends AbstractConstructor<Action> {

    private final EngineActionLoader loader;

    @Inject
    public EngineActionConstructor(EngineActionLoader loader) {
        this.loader = loader;
    }

    @Override
    public Action constructObject(String id) {
        return loader.getAction(id);
    }

}
