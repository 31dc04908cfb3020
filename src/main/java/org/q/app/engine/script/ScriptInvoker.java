/*
 * Runs scripts through a javax.script engine chosen by file extension. createEngine must be called
 * first: it builds the engine, fills the q object's variables from the plugin context when the
 * config asks for it, and binds q plus every user property into the engine scope. runResource,
 * runFile and eval then evaluate code against that shared engine state and return the last value,
 * cast unchecked to the caller's type.
 */
package org.q.app.engine.script;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.Validate;
import org.q.app.contract.PluginContext;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.FormattedException;
import org.q.toolkit.lang.LogTemplate;

/**
 * Call {@link #createEngine(ScriptConfig)} first, then run scripts by name
 * using {@link #runResource(String)}.
 */
public class ScriptInvoker {

    private final LogTemplate log = new LogTemplate(getClass());

    @Inject
    private ScriptCache resources;
    @Inject
    private Provider<QObject> q;
    @Inject
    private Provider<PluginContext> contextProvider;

    /**
     * Null until createEngine runs; checkEngine guards every evaluating method against that.
     */
    private ScriptEngine engine;
    private String extension;

    public void createEngine() {
        createEngine( new ScriptConfig());
    }
    
    public void createEngine(ScriptConfig config ) {

        extension = config.getExtension();
        engine = new ScriptEngineManager().getEngineByExtension(extension);
        // ScriptEngineManager returns null when no engine is registered for the extension, so this
        // fails at once with the extension named in the message.
        Validate.notNull( engine, "Script extension %s not registered!" , config.getExtension() );

        QObject qObject = q.get();
        if ( config.isDefaultProperties()) {
            // Context variables are merged into the q object's store, replacing any existing
            // values under the same keys.
            qObject.getVariables().putAll(contextProvider.get().getVariables());
        }
        engine.getContext().setAttribute("q", qObject, ScriptContext.ENGINE_SCOPE);
        Map<String, Object> properties = config.getUserProperties();
        // User properties are set after q, so a property named q replaces the q object in engine
        // scope.
        for ( Iterator<String> iter = properties.keySet().iterator(); iter.hasNext(); ) {
            String next = iter.next();
            engine.getContext().setAttribute( next , properties.get(next) , ScriptContext.ENGINE_SCOPE);
        }
    }

    /**
     * Runs a script resource given by file name; names containing `/` are rejected.
     */
    @SuppressWarnings("unchecked")
    public <E> E runResource( String resource ) {

        checkEngine();

        // Only plain names pass, for example init.bsh is accepted while lib/init.bsh is rejected
        // before anything is read.
        Check.isFalse(resource.contains("/"), "`/` not allowed in %" , resource);
        try {
            return (E) engine.eval(resources.readResource(resource));
        } catch ( Exception e) {
            // Any failure, whether reading through the cache or evaluating the script, is wrapped
            // with its message and the resource name.
            throw new FormattedException("Error % Unable to run script file %" , e, e.getMessage(), resource );
        }
    }

    /**
     * Evaluates the contents of the given file with the current engine.
     */
    @SuppressWarnings("unchecked")
    public <E> E runFile( File file ) throws FileNotFoundException, ScriptException {

        checkEngine();
        Check.isTrue( file.exists(), "file does not exist: %", file);
        log.trace("Loading script file %", file.getPath());
        Reader reader = new BufferedReader( new FileReader( file ));
        try {
            return (E) engine.eval( reader );
        } finally {
            // The reader is closed whether eval returns or throws.
            IOUtils.closeQuietly( reader );
        }
    }
    
    /**
     * Evaluates the code with the current engine and returns the value of the
     * last expression.
     */
    public  <E> E eval( String code) {
        checkEngine();
        try {
            return (E) engine.eval(code);
        } catch (ScriptException e) {
            // Script errors are rethrown unchecked so callers such as SwingScriptInvoker need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    private void checkEngine() {
        Check.notNull( this.engine, "Call createEngine first!" );

    }


}
