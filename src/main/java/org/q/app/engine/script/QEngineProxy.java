package org.q.app.engine.script;

import com.google.inject.Inject;

import org.q.app.engine.context.UserVariables;
import org.q.app.engine.impl.Engine;
import org.q.toolkit.lang.Contract;

/**
 * Scripts reach this through q.getEngine(); each call goes to one of two injected engines, told
 * apart only by their binding annotations.
 */
@Contract
public class QEngineProxy implements Engine {

    @Inject
    @Core
    private Engine engine;
    @Inject
    @Templated
    private Engine templated;
    @Inject
    private UserVariables variables;

    QEngineProxy() {
    }

    @Override
    public void invoke(String raw) {
        engine.invoke(raw);
    }

    /**
     * Runs the raw text through the templated engine.
     */
    public void invokeTemplated(String raw) {
        templated.invoke(raw);
    }

    /**
     * Stores the flag as the permanent user variable <code>q.engine.unsafe</code>.
     */
    public void setAllowUnsafeOperations(Boolean flag) {
        variables.setPermanentVariable("q.engine.unsafe", flag.toString());
    }

}
