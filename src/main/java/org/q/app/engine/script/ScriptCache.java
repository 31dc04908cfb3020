package org.q.app.engine.script;

import com.google.inject.Inject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.WeakHashMap;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.q.app.config.ScriptResources;
import org.q.app.engine.context.UserVariables;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.collection.LazyMap;

/**
 * Scripts are loaded by name. Caching is switched on by the user variable
 * <code>q.scripts.cache</code>; cached entries are held in a weak map.
 */
public class ScriptCache {
    @Inject
    private UserVariables variables;
    @Inject
    private ScriptResources resources;
    private LazyMap<String,String> cache;

    /**
     * The lookup loads a missing key from disk on first get; the weak map lets entries drop once
     * nothing else refers to the key.
     */
    public ScriptCache() {
        this.cache = new LazyMap<String, String>(lookup(), new WeakHashMap<String, String>());
    }

    String readResource(String resource) throws IOException {
        // Only the exact word "true", in any case, turns caching on; an unset variable leaves it
        // off.
        boolean caching = StringUtils.equalsIgnoreCase( "true", variables.getVariable("q.scripts.cache"));
        if ( caching ) {
            // The cached text is returned; the file is read only on the first request.
            return cache.get(resource);
        }
        return load(resource);
    }

    private String load(String resource) throws IOException, FileNotFoundException {
        // The path is resolved through the script resources, so callers pass a bare name.
        try ( FileInputStream in = new FileInputStream(resources.getAbsolutePath(resource))) {
            return IOUtils.toString( in );
        }
    }

    private LazyMap.Lookup<String, String> lookup() {
        return new LazyMap.Lookup<String, String>() {
            @Override
            public String find(String key) {
                try {
                    return load(key);
                } catch (IOException e) {
                    throw new RuntimeIOException(e);
                }
            }
        };
    }
}
