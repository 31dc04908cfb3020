/*
 * Assembles a new Converters set on each get, covering plain strings, action ids resolved through
 * EngineActionLoader, and key strokes checked by KeyStrokeValidator. The same set serves menu.xml
 * reading and the key strokes in ui/bindings.ini.
 */
package org.q.app.ui.bind;

import com.google.inject.Inject;
import com.google.inject.Provider;

import org.q.toolkit.convert.Converter;
import org.q.toolkit.convert.Converters;
import org.q.toolkit.convert.construct.StringConstructor;

/**
 * Constructs the required converters to parse xml input into jmenu bars.
 */
class MenuConvertersProvider implements Provider<Converters> {

    @Inject
    private EngineActionLoader loader;

    @Override
    public Converters get() {
        Converter<?>actions = new EngineActionConstructor(loader).createConverter();
        Converter<?>strings = new StringConstructor().createConverter();
        Converter<?>keyStrokes = new KeyStrokeConstructor().createConverter(new KeyStrokeValidator());
        return new Converters(strings, actions, keyStrokes);
    }

}
