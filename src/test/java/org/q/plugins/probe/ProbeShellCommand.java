/*
 * Records each flag call, text and invocation in CALLS as short strings that the tests compare
 * against. The invalid flag only marks the instance, so that either validate method then throws a
 * ValidationException.
 */
package org.q.plugins.probe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.q.app.contract.Invocable;
import org.q.app.contract.Swallows;
import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Doc;
import org.q.app.contract.annotation.Flag;

/**
 * A plugin for the tests: records the flags, text and invocations the engine hands it.
 */
@Doc("Records its calls")
public class ProbeShellCommand implements Invocable, Swallows {

	/**
	 * Static so tests can read it without the instance the engine creates, and copy-on-write
	 * because queued commands add to it from other threads; tests clear it first.
	 */
	public static final List<String> CALLS = new CopyOnWriteArrayList<>();
	private boolean invalid;

	/**
	 * alpha and also share group g, so a command that gives both is refused.
	 */
	@Flag(group = "g")
	public void alpha(String value) {
		CALLS.add("alpha " + value);
	}

	@Flag(group = "g")
	public void also(String first, String second) {
		CALLS.add("also " + first + "|" + second);
	}

	@Flag
	public void invalid() {
		invalid = true;
	}

	@Override
	public void validate() throws ValidationException {
		if (invalid) {
			throw new ValidationException("probe is invalid");
		}
	}

	/**
	 * The text plays no part in validation; the outcome is the same as without text.
	 */
	@Override
	public void validate(String text) throws ValidationException {
		validate();
	}

	@Override
	public void invoke() {
		CALLS.add("invoke");
	}

	@Override
	public void invoke(String text) throws Exception {
		CALLS.add("text " + text);
	}

}
