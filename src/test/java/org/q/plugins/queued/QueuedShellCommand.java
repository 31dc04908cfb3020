package org.q.plugins.queued;

import org.q.app.contract.ThreadPolicy;
import org.q.app.contract.annotation.Concurrency;
import org.q.plugins.probe.ProbeShellCommand;

/**
 * The probe in the command queue; the text <code>fail</code> fails after a while, so the commands
 * after it are still pending.
 */
@Concurrency(ThreadPolicy.QUEUE)
public class QueuedShellCommand extends ProbeShellCommand {

	@Override
	public void invoke(String text) throws Exception {
		// Recorded before failing, so "fail" shows in CALLS.
		super.invoke(text);
		if (text.equals("fail")) {
			// The delay lets the later commands be queued while this one is still running.
			Thread.sleep(500);
			throw new IllegalStateException("failed on purpose");
		}
	}

}
