package org.q.app.engine.script;

import java.util.Hashtable;
import java.util.Map;

import org.q.toolkit.lang.collection.NewCollection;

/**
 * Configures specifics on how scripts are run. By default the variables of the
 * plugin context are handed to the script through the object named `q`; this
 * can be switched off with {@link #setDefaultProperties(boolean)}. User properties
 * are set as attributes of the script context.
 * <p>
 * By default the extension for script engines is <code>bsh</code>.
 */
public class ScriptConfig {
    private String extension="bsh";
    /**
     * The constructors always set this; the no-argument one leads to true.
     */
    private boolean defaultProperties;
    private final Map<String,Object> properties = NewCollection.map();

    public ScriptConfig() {
        // A raw Hashtable gives an empty property map; any later Hashtable use would reject null
        // keys or values.
        this( new Hashtable());
    }
    public ScriptConfig( Map<String, ?> properties) {
        this (properties, true);
    }

    /**
     * The given map is copied, so changing it later has no effect on this config.
     */
    public ScriptConfig( Map<String, ?> properties, boolean defaultProperties) {
        this.properties.putAll(properties);
        this.defaultProperties = defaultProperties;
    }

    boolean isDefaultProperties() {
        return defaultProperties;
    }

    public void setDefaultProperties(boolean defaultProperties) {
        this.defaultProperties = defaultProperties;
    }

    public void setScriptExtension(String ext) {
        this.extension = ext;
    }

    String getExtension() {
        return extension;
    }

    /**
     * Later entries with the same name replace earlier ones; each becomes an engine attribute
     * named after its key.
     */
    public void addUserProperties(Map<String,?> map) {
        properties.putAll(map);
    }

    Map<String,Object> getUserProperties() {
        return properties;
    }
}
