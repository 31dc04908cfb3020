/*
 * Drives the core engine with command lines for the probe plugin and compares the calls it
 * records. It covers flag arguments, quoting, variables and flag prefixes. It also checks the
 * refusals, each of which reaches the caller as an IllegalArgumentException whose cause is a
 * ValidationException.
 */
package org.q.app.engine.impl;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.q.app.QTestBase;
import org.q.app.contract.ValidationException;
import org.q.app.engine.context.UserVariables;
import org.q.plugins.probe.ProbeShellCommand;

/**
 * The command-line rules, through the core engine as the program joins it.
 */
public class CoreEngineTest extends QTestBase {

	@Test
	public void argumentsAndText() {
		ProbeShellCommand.CALLS.clear();
		injector.getInstance(UserVariables.class).setVariable("v", "x y");
		// Text after the flags goes to invoke(String) exactly as typed, with its doubled space,
		// quotes and trailing space. A command with no text ends in a plain invoke instead.
		run("probe -alpha word  text as \"typed\" ");
		// Inside double quotes a backslash escapes a quote or a backslash; the backquoted form on
		// the next line yields the same argument with no escaping.
		run("probe -alpha \"a \\\"b\\\" \\\\c\"");
		run("probe -alpha `a \"b\" \\c`");
		// $v expands to its value as a single argument, so "x y" stays whole.
		run("probe -alpha $v");
		run("probe -also one two");
		assertEquals(Arrays.asList("alpha word", "text text as \"typed\" ", "alpha a \"b\" \\c", "invoke",
			"alpha a \"b\" \\c", "invoke", "alpha x y", "invoke", "also one|two", "invoke"), ProbeShellCommand.CALLS);
	}

	@Test
	public void flagByPrefix() {
		ProbeShellCommand.CALLS.clear();
		// -alp is a prefix of alpha only, so it is accepted, while -al in the refusals matches
		// both alpha and also.
		run("probe -alp a");
		run("probe -also b c");
		assertEquals(Arrays.asList("alpha a", "invoke", "also b|c", "invoke"), ProbeShellCommand.CALLS);
	}

	@Test
	public void refusals() {
		refused("probe -al a", "Ambiguous flag -al");
		refused("probe -zzz", "Unknown flag -zzz");
		// alpha and also share group g, so giving both is refused.
		refused("probe -alpha a -also b c", "exclude each other");
		refused("probe -also b", "expects 2 arguments");
		refused("probe -alpha \"open", "Missing closing \"");
		refused("probe -alpha $nope", "Variable $nope is not set");
		// The various command with -c takes a path and no trailing text, and its -c and -m flags
		// exclude each other.
		refused("various -c /tmp more", "takes no text");
		refused("nothing at all", "Unknown command \"nothing\"");
		refused("various -c /tmp -m /tmp /tmp", "exclude each other");
	}

	@Test
	public void validationExceptionReachesTheCaller() {
		ProbeShellCommand.CALLS.clear();
		try {
			run("probe -invalid");
			fail();
		} catch (IllegalArgumentException e) {
			// The message is the ValidationException's own, and nothing is recorded because
			// validation fails before any invoke.
			assertThat(e.getCause(), instanceOf(ValidationException.class));
			assertEquals("probe is invalid", e.getMessage());
		}
		assertTrue(ProbeShellCommand.CALLS.isEmpty());
	}

	@Test
	public void examineRawChecksWithoutRunning() {
		ProbeShellCommand.CALLS.clear();
		InputExaminer examiner = injector.getInstance(InputExaminer.class);
		// examineRaw accepts an unset variable, answers with the command's Doc text, flags an
		// unknown flag as an error, and never invokes the command.
		assertFalse(examiner.examineRaw("probe -alpha $unset").isError());
		assertEquals("Records its calls", examiner.examineRaw("probe -alpha $unset").getMessage());
		assertTrue(examiner.examineRaw("probe -zzz").isError());
		assertTrue(ProbeShellCommand.CALLS.isEmpty());
	}

	/**
	 * Expects the command to be refused with a message containing the reason and a
	 * ValidationException as cause.
	 */
	private void refused(String command, String why) {
		try {
			run(command);
			fail(command);
		} catch (IllegalArgumentException e) {
			assertThat(command, e.getMessage(), containsString(why));
			assertThat(e.getCause(), instanceOf(ValidationException.class));
		}
	}

}
