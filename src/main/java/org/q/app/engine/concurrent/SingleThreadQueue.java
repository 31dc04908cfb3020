package org.q.app.engine.concurrent;

import com.google.inject.Singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs invocations one after another on one shared worker thread.
 */
@Singleton
class SingleThreadQueue {

	/**
	 * One thread for every invocation, so they never overlap and run in submission order.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	void invokeLater(Runnable runnable) {
		worker.execute(runnable);
	}

}
