package org.q.app.engine.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.q.app.contract.ThreadPolicy;

/**
 * One plugin invocation as scheduled. A failure is recorded; outside the
 * {@link ThreadPolicy#QUEUE}, which asks the user itself, it is also shown through the
 * {@link ErrorScript}.
 */
public class PluginRunnable implements Runnable {

	/**
	 * Shared by all instances, so ids are unique and increase from 1.
	 */
	private static final AtomicLong IDS = new AtomicLong();

	private final long id = IDS.incrementAndGet();
	private final String label;
	private final Callable<?> invocation;
	private final ThreadPolicy policy;
	private final ErrorScript errors;
	/**
	 * Volatile because it is written on the running thread and read from others.
	 */
	private volatile String errorMessage;

	PluginRunnable(String label, Callable<?> invocation, ThreadPolicy policy, ErrorScript errors) {
		this.label = label;
		this.invocation = invocation;
		this.policy = policy;
		this.errors = errors;
	}

	@Override
	public void run() {
		try {
			invocation.call();
		} catch (Exception e) {
			errorMessage = ExceptionUtils.getRootCauseMessage(e);
			// Under QUEUE the failure is only recorded, for isError and getErrorMessage.
			if (policy != ThreadPolicy.QUEUE) {
				errors.invoke(label, e);
			}
		}
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public boolean isError() {
		return errorMessage != null;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
