/*
 * Checks two things about settings. A user's variables.ini overrides single shipped entries and
 * leaves the rest. Settings written from scripts and through UserVariables land in the user's ini
 * files, and a freshly created injector reads them back.
 */
package org.q.app.config;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.junit.Test;
import org.q.app.QTestBase;
import org.q.app.engine.context.BookmarkStore;
import org.q.app.engine.context.UserVariables;
import org.q.app.ui.MainFrameModule;

/**
 * The user's ini files over the shipped ones, written from scripts and read at the next start.
 */
public class UserSettingsTest extends QTestBase {

	@Test
	public void userEntryReplacesShippedOne() throws Exception {
		// Only one key is given; the assertion on the dir key shows the other shipped entries
		// still apply.
		write("variables.ini", "# mine\nq.plugin.various.match.words = ,\n");
		UserVariables variables = Guice.createInjector(new MainFrameModule()).getInstance(UserVariables.class);
		assertEquals(",", variables.getVariable("q.plugin.various.match.words"));
		assertEquals("(.*+)", variables.getVariable("q.plugin.various.match.dir"));
	}

	@Test
	public void settingsFromScriptsPersist() throws Exception {
		// The programming command turns on unsafe operations, expected to be stored as
		// q.engine.unsafe, and stores a bookmark through BookmarkStore, expected in its own ini
		// file.
		run("programming q.getEngine().setAllowUnsafeOperations(true); "
			+ "q.getVariables(); q.getInstance(org.q.app.engine.context.BookmarkStore.class).setPermanentVariable(\"work\", \"/tmp\");");
		flush();
		injector.getInstance(UserVariables.class).setPermanentVariable("q.main.browser.color", "true");
		assertThat(read("variables.ini"), containsString("q.engine.unsafe = true"));
		// Setting q.main.browser.color to true is expected to leave no entry for it in
		// variables.ini.
		assertThat(read("variables.ini"), not(containsString("q.main.browser.color")));
		assertEquals("work = /tmp\n", read("plugins/bookmark/bookmarks.ini"));

		// A second injector stands for a restart and must find both values in the files written
		// above.
		Injector restarted = Guice.createInjector(new MainFrameModule());
		assertEquals("true", restarted.getInstance(UserVariables.class).getVariable("q.engine.unsafe"));
		assertEquals("/tmp", restarted.getInstance(BookmarkStore.class).getVariable("work"));
	}

}
