/*
 * Carries the inputs for one script run: a list of resource names to load and an optional code
 * block to evaluate afterwards, both read by the package's script runners.
 */
package org.q.app.engine.script;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.q.toolkit.lang.collection.FromCollection;

public class ScriptInvocation {

    /**
     * Null means no code block; SwingScriptInvoker then returns null instead of evaluating
     * anything.
     */
    private String code = null;

    private final List<String> resources;


    public ScriptInvocation() {
        this(new String[] {});
    }

    public ScriptInvocation(String... resources) {
        this.resources = FromCollection.toList(resources);
    }

    public void addResource(String resource) {
        resources.add(resource);
    }

    List<String> getResources() {
        return resources;
    }

    String getCode() {
        return code;
    }

    public void setCode( String raw ) {
        this.code = raw;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append(resources)
                .append(code)
                .toString();
    }
}
