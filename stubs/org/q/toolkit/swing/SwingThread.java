// Stand-in for the org.q toolkit (not served by any registry): runs code on the Swing event thread.
package org.q.toolkit.swing;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.q.toolkit.lang.FormattedException;

/**
 * Runs code on the Swing event thread.
 */
public final class SwingThread {

	private SwingThread() {
	}

	/**
	 * Runs the code later on the event thread.
	 */
	public static void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * Runs the code on the event thread and waits for it; at once when already there. A
	 * {@link RuntimeException} or {@link Error} of the code is thrown as it is, anything else
	 * wrapped in a {@link FormattedException}.
	 */
	public static void invokeAndWaitUnchecked(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new FormattedException("% failed on the event thread", cause, runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new FormattedException("Interrupted while waiting for % on the event thread", e, runnable);
		}
	}

}
