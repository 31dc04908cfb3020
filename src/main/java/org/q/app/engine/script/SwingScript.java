package org.q.app.engine.script;

import com.google.inject.ImplementedBy;

/**
 * Invoke a value to be evaluated on the swing thread.
 */
@ImplementedBy(SwingScriptInvoker.class )
public interface SwingScript {

    /**
     * <p>
     * Injects <q>q</q> object and then loads a collection of resources by
     * name before finally evaluating an active code block in the given
     * script.
     * <p>
     * The value of the code block is returned, or null when no code is set.
     *
     * @param <E> type of the returned object
     */
    public <E> E invoke(ScriptInvocation invocation);

    /**
     * Same as invoke with a single invocation, but the given config decides the extension, the
     * default variables and the extra attributes.
     */
    public <E> E invoke(ScriptConfig config, ScriptInvocation invocation);
}
