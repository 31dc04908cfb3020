/*
 * Base for Guice modules, adding shorthands for named-binding annotations and for singleton
 * bindings.
 */
package org.q.app.general;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.binder.AnnotatedBindingBuilder;
import com.google.inject.name.Named;
import com.google.inject.name.Names;

/**
 * Reduces boilerplate in Guice modules.
 */
public abstract class ModuleBase extends AbstractModule {

    protected Named name(String name) {
        return Names.named(name);
    }

    protected<E> AnnotatedBindingBuilder<E> bindSingleton( Class<E> type ) {
        AnnotatedBindingBuilder<E> binder = bind(type);
        // The builder is returned already scoped as singleton, so the binding stays a singleton
        // even if the caller adds nothing further.
        binder.in(Scopes.SINGLETON);
        return binder;
    }

}
