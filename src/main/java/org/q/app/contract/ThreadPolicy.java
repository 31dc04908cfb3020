package org.q.app.contract;

/** Various ways in which a plugin's invoke method will be called. */
public enum ThreadPolicy {
	/** Executed in a single shared thread. Allows blocking for intensive operations */
	SINGLE,
	/** Executed in the Swing UI thread. Note, will disable the UI, use for transient UI updates. */
	SWING,
	/** Executed in a new thread. */
	FORK,
	/** Executed in the command queue. Queued commands may be cancelled if an error occurs. */
	QUEUE,
	/** Executed in the caller's thread. */
	CURRENT
}
