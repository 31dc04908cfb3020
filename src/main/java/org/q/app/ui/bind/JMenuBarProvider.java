/*
 * Builds the application menu bar from ui/menu.xml. A SaxReflectionReader, given the menu
 * converters so that action ids and key strokes in the XML resolve, reads the file into a
 * JMenuBarBuilder, and instance() yields the JMenuBar. Any failure is rethrown as
 * RuntimeIOException naming the file.
 */
package org.q.app.ui.bind;

import com.google.inject.Inject;
import com.google.inject.Provider;

import javax.swing.JMenuBar;

import org.q.app.config.ConfigurableResources;
import org.q.app.ui.bind.menu.JMenuBarBuilder;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.Str;
import org.q.toolkit.xml.SaxReflectionReader;

/**
 * Provides a {@link JMenuBar} from xml file
 */
public class JMenuBarProvider implements Provider<JMenuBar> {

    private static final String PROCESSING_PREFIX = "org.q.SaxReflectionHandler";

    @Inject
    private ConfigurableResources resource;
    @Inject
    private MenuConvertersProvider converters;

    @Override
    public JMenuBar get() {
        try {
            SaxReflectionReader reader = new SaxReflectionReader(PROCESSING_PREFIX, converters.get());
            // The root object the reader builds must be a JMenuBarBuilder; any other root causes a
            // ClassCastException, which the catch below wraps.
            JMenuBarBuilder builder = (JMenuBarBuilder)reader.readXmlFile(resource.getAbsolutePath("ui/menu.xml"));
            return builder.instance();
        }
        catch (Exception e) {
            throw new RuntimeIOException(Str.sub("Unable to read resource %", "ui/menu.xml"), e);
        }
    }

}
