package org.q.app.ui.bind;

import com.google.inject.Inject;

import javax.swing.Action;

import org.q.toolkit.convert.construct.AbstractConstructor;

/**
 * Converter that resolves a string as action id to a real {@link Action}.
 */
class EngineActionConstructor extends AbstractConstructor<Action> {

    private final EngineActionLoader factory;

    @Inject
    public EngineActionConstructor(EngineActionLoader factory) {
        this.factory = factory;
    }

    @Override
    public Action constructObject(String id) {
        return factory.getAction(id);
    }

}
