/*
 * Runs a script invocation on the Swing thread and blocks the caller until it finishes: the engine
 * is rebuilt from the config, each resource is run in list order, then the optional code block is
 * evaluated and its value handed back.
 */
package org.q.app.engine.script;

import com.google.inject.Inject;

import java.util.concurrent.atomic.AtomicReference;

import org.q.toolkit.swing.SwingThread;

/**
 * Runs scripts on the swing thread and waits for the result.
 */
class SwingScriptInvoker implements SwingScript {

    @Inject
    private ScriptInvoker runner;

    SwingScriptInvoker() {

    }

    @Override
    public <E> E invoke( final ScriptInvocation invocation ) {
        return invoke( new ScriptConfig() , invocation );
    }

    @Override
    public <E> E invoke( final ScriptConfig config , final ScriptInvocation invocation ) {
        // The result leaves the Swing-thread runnable through an AtomicReference, since a local
        // variable cannot be assigned from inside the inner class.
        final AtomicReference<E> reference = new AtomicReference<E>();
        SwingThread.invokeAndWaitUnchecked(new Runnable() {
            @Override
            synchronized public void run() {
                runner.createEngine(config);
                for ( String file : invocation.getResources() ) {
                    runner.runResource(file);
                }
                reference.set( invocation.getCode() == null ? null : runner.<E>eval(invocation.getCode()));
            }
        });
        return reference.get();
    }

}
