/*
 * Checks that ScriptCache reads a user script afresh on each call until q.scripts.cache is set.
 * After that it keeps the text it first read: the file changes to 3, but 2 is still returned.
 */
package org.q.app.engine.script;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.q.app.QTestBase;
import org.q.app.engine.context.UserVariables;

public class ScriptCacheTest extends QTestBase {

	@Test
	public void cachedTextIsReturnedOnlyWhenCaching() throws Exception {
		ScriptCache cache = injector.getInstance(ScriptCache.class);
		write("scripts/qCached", "1");
		assertEquals("1", cache.readResource("qCached"));
		write("scripts/qCached", "2");
		assertEquals("2", cache.readResource("qCached"));

		// The value is given in capitals and still turns caching on.
		injector.getInstance(UserVariables.class).setVariable("q.scripts.cache", "TRUE");
		assertEquals("2", cache.readResource("qCached"));
		write("scripts/qCached", "3");
		assertEquals("2", cache.readResource("qCached"));
	}

}
