/*
 * Collects terminal messages in a synchronized list shared with a script engine and batches the
 * refreshes. Each added message schedules, with at most one task pending at a time, a run 100 ms
 * later. That run asks the Swing thread to execute the qTerminalOutput script resource when the
 * list is not empty.
 */
package org.q.app.ui.render.terminal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.q.app.engine.script.ScriptConfig;
import org.q.app.engine.script.ScriptInvoker;
import org.q.app.general.DetailMessage;
import org.q.app.general.ValueHolder;
import org.q.toolkit.lang.collection.MapTool;
import org.q.toolkit.lang.collection.NewCollection;
import org.q.toolkit.swing.SwingThread;

@Singleton
class TerminalScript {

    private final ScriptInvoker runner;
    private final List<ValueHolder> messages = Collections.synchronizedList(NewCollection.<ValueHolder>list());
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    @Inject
    TerminalScript(ScriptInvoker runner) {
        // The engine is handed this same list under the name messages.
        ScriptConfig config = new ScriptConfig(MapTool.of("messages", messages));
        config.setDefaultProperties(false);
        runner.createEngine(config);
        this.runner = runner;
    }

    synchronized void addMessage(DetailMessage commandMessage) {
        messages.add(new ValueHolder(commandMessage, commandMessage.getMessage()));
        // A task leaves the queue once it starts, so messages that arrive during a run schedule
        // another one. Three messages added within 100 ms share a single run.
        if (scheduler.getQueue().size() < 1) {
            scheduler.schedule(new ScriptRunnable(), 100, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void updateTerminal() {
        if (!messages.isEmpty()) {
            SwingThread.invokeLater(new Runnable() {
                @Override
                public void run() {
                    runner.runResource("qTerminalOutput");
                }
            });
        }
    }

    private class ScriptRunnable implements Runnable {
        @Override
        public void run() {
            updateTerminal();
        }
    }

}
