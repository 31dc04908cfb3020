package org.q.app.ui;

import com.google.inject.Guice;

import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;

/**
 * Starts Q: creates the injector and runs the script <code>qMain</code>, which lays out and shows
 * the main window.
 */
public class Main {

    private Main() {
    }

    public static void main(String[] args) {
        // All further objects come from this injector through the script qMain.
        Guice.createInjector(new MainFrameModule()).getInstance(SwingScript.class).invoke(new ScriptInvocation("qMain"));
    }

}
