/*
 * Runs queued plugin commands one at a time on a worker thread that the constructor starts, and
 * reports each one to CommandQueueScripts as added, done or failed. invokeLater may be called from
 * any thread. The worker polls the shared queue in an endless loop. When a job fails and the
 * failure script answers false, the worker empties the queue.
 */
package org.q.app.engine.concurrent;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.ArrayBlockingQueue;

import org.q.app.engine.impl.PluginRunnable;
import org.q.toolkit.lang.LogTemplate;
import org.q.toolkit.test.AntProperties;

@Singleton
public class CommandQueue {

	private final LogTemplate log = new LogTemplate(getClass());
	/**
	 * Holds at most 100 pending jobs; ArrayBlockingQueue.add throws IllegalStateException when the
	 * queue is full instead of blocking.
	 */
	private final ArrayBlockingQueue<PluginRunnable> queue = new ArrayBlockingQueue<>(100);
	private final CommandQueueScripts scripts;

	@Inject
	CommandQueue(CommandQueueScripts scripts) {
		this.scripts = scripts;
		Thread thread = new Thread(new QueueRunnable());
		// Non-daemon, so the JVM cannot exit normally while this loop runs.
		thread.setDaemon(false);
		thread.start();
	}

	void invokeLater(PluginRunnable runnable) {
		// Notify the scripts before enqueueing, so the script's add always precedes its done for
		// the same id.
		scripts.add(runnable.getId(), runnable.getLabel());
		queue.add(runnable);
	}

	private class QueueRunnable implements Runnable {

		private PluginRunnable job;

		@Override
		public void run() {
			while (true) {
				runJobs();
			}
		}

		private void runJobs() {
			try {
				runJobsInQueue();
				// Drains every job currently available, then pauses 5 ms in test mode or 100 ms
				// otherwise before polling again.
				Thread.sleep(AntProperties.isTestMode() ? 5 : 100);
			} catch (InterruptedException e) {
				log.error("InterruptedException from QueueRunnable", e);
				// Rethrowing unwinds out of run(), which ends the worker thread.
				throw new RuntimeException("Interrupted", e);
			}
		}

		private void runJobsInQueue() {
			job = queue.poll();
			while (job != null) {
				job.run();
				if (job.isError()) {
					boolean keepGoing = scripts.failed(job.getId(), job.getLabel(), job.getErrorMessage());
					if (!keepGoing) {
						// The user declined to continue, so every pending command is dropped, each
						// with its done.
						for (PluginRunnable dropped = queue.poll(); dropped != null; dropped = queue.poll()) {
							scripts.done(dropped.getId(), dropped.getLabel());
						}
					}
				}
				// Also reached for a failed job, so its done follows the done calls of any jobs
				// dropped after it.
				scripts.done(job.getId(), job.getLabel());
				job = queue.poll();
			}
		}
	}
}
