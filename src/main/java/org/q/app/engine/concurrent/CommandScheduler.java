/*
 * Dispatches a plugin runnable to the executor that matches its ThreadPolicy. CURRENT runs it
 * before schedule returns, and FORK starts a new thread on each call.
 */
package org.q.app.engine.concurrent;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.q.app.contract.ThreadPolicy;
import org.q.app.engine.impl.PluginRunnable;
import org.q.toolkit.lang.AssertionException;
import org.q.toolkit.swing.SwingThread;

@Singleton
public class CommandScheduler {

  @Inject private CommandQueue queue;
  @Inject private SingleThreadQueue single;

  public void schedule(PluginRunnable runnable, ThreadPolicy policy) {
    switch (policy) {
      case SWING:
        SwingThread.invokeLater(runnable);
        break;
      case CURRENT:
        runnable.run();
        break;
      case FORK:
        new Thread(runnable).start();
        break;
      case SINGLE:
        single.invokeLater(runnable);
        break;
      case QUEUE:
        queue.invokeLater(runnable);
        break;
      default:
        // Guards against constants the cases above do not cover; a null policy fails earlier, at
        // the switch, with NullPointerException.
        throw new AssertionException("Unknown policy: %", policy);
    }
  }
}
