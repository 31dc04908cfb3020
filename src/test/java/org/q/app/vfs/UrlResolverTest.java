/*
 * Checks resolveFuzzy, which completes each name of a path against the children of the folder
 * reached so far. Names match ignoring case, as prefixes, or with star wildcards. A relative path
 * is resolved from the temporary root given as base.
 */
package org.q.app.vfs;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UrlResolverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void resolveFuzzyCompletesEachName() throws Exception {
		File base = folder.newFolder("base");
		File gamma = new File(base, "Alpha Beta/gamma");
		gamma.mkdirs();
		new File(base, "alp").createNewFile();
		new File(base, "Alps").mkdirs();

		// "alpha b" completes to Alpha Beta, not to alp or Alps, and GA completes to gamma.
		assertEquals(gamma.getPath(), resolve(base + "/alpha b/GA"));
		assertEquals(gamma.getPath(), resolve(base + "/al*b/g"));
		// The empty name between the slashes is expected to lead into Alpha Beta, so that g still
		// finds gamma.
		assertEquals(gamma.getPath(), resolve(base + "//g"));
		// When zz matches nothing, the result is the folder reached so far, base itself.
		assertEquals(base.getPath(), resolve(base + "/zz/g"));
		// The relative path starts at the temporary root, where ba completes to base.
		assertEquals(gamma.getPath(), resolve("ba/al*b/g"));
	}

	private String resolve(String path) throws Exception {
		return UrlResolver.resolveFuzzy(path, UrlResolver.resolve(folder.getRoot().getPath()).getFileObject()).getAbsolutePath();
	}

}
