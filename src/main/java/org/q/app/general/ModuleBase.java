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

    /**
     * Returns the builder so the caller can add to or target the singleton binding.
     */
    protected<E> AnnotatedBindingBuilder<E> bindSingleton( Class<E> clzz ) {
        AnnotatedBindingBuilder<E> binder = bind(clzz);
        binder.in(Scopes.SINGLETON);
        return binder;
    }

}
