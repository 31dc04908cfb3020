/*
 * Loads ui/actions.ini into a map from action id to engine command. Guice calls init, which
 * resolves each value, has InputExaminer vet it and then stores it. A value starting with > names
 * script files and becomes a programming command. getAction looks up the command and asks
 * EngineActionFactory for a new Action on each call.
 */
package org.q.app.ui.bind;

import com.google.inject.Inject;

import java.util.Map;

import javax.swing.Action;

import org.q.app.config.ConfigurableResources;
import org.q.app.config.ScriptResources;
import org.q.app.engine.impl.InputExaminer;
import org.q.app.general.DetailMessage;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.Str;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Reads {@code ui/actions.ini}
 */
class EngineActionLoader {

    /**
     * The resolved file list goes between backticks, e.g. ">a.js b.js" becomes programming -r
     * `a.js b.js`.
     */
    private static final String TEMPLATE = "programming -r `%s`";
    private final Map<String, String>actions = NewCollection.map();

    @Inject
    private EngineActionFactory factory;

    @Inject
    void init(ConfigurableResources resources, ScriptResources scripts, InputExaminer examiner) {
        Map<String, String>ini = resources.loadIniFile("ui/actions.ini");
        for (String id : ini.keySet()) {
            // Resolving also fails fast with RuntimeIOException when a referenced script file is
            // unavailable, before the examiner runs.
            DetailMessage examined = examiner.examineRaw(resolveQCommand(scripts, ini.get(id)));
            if (examined.isError())
                throw new RuntimeIOException(
                    "Error in % (%) => %", "ui/actions.ini", id, examined.getMessage());
            // The value is resolved a second time for storage, so the stored command is the string
            // that was examined.
            actions.put(id, resolveQCommand(scripts, ini.get(id)));
        }
    }

    private String resolveQCommand(ScriptResources resources, String value) {
        if (!value.startsWith(">"))
            return value;
        // Splitting ">  a.js" yields an empty first token; the notBlank check skips it instead of
        // looking up an empty file name.
        for (String file : value.substring(1).split("\\s++")) {
            if (Str.notBlank(file) && !resources.isAvailable(file))
                throw new RuntimeIOException(
                    "Unable to read % referenced from %", file, "ui/actions.ini");
        }
        return String.format(TEMPLATE, value.substring(1));
    }

    Action getAction(String id) {
        // Unknown ids fail here, so the factory never gets a null command; each call returns a
        // distinct Action object.
        Check.isTrue(actions.containsKey(id), "No action with id % registered in %", id, "ui/actions.ini");
        return factory.createEngineAction(actions.get(id));
    }
}
