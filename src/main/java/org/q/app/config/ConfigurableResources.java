package org.q.app.config;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * The user's folder, from the system property <code>q.home</code> (default <code>~/.q</code>),
 * laid over the shipped data: a file the user has a copy of is read from there.
 */
public class ConfigurableResources implements Resources {

	/**
	 * Read once, when the instance is created; later changes to q.home are not seen.
	 */
	private final File home = new File(System.getProperty("q.home", System.getProperty("user.home") + "/.q"));
	private final ApplicationResources application;

	@Inject
	ConfigurableResources(ApplicationResources application) {
		this.application = application;
	}

	/**
	 * The shipped entries overlaid by the user's; either file may be missing.
	 */
	public Map<String, String> loadIniFile(String path) {
		Map<String, String> ini = NewCollection.map();
		try {
			// Shipped entries go in first, so the user's entries override keys both files have.
			// Keys only the shipped file has are kept.
			ini.putAll(application.loadIniFile(path));
		} catch (IOException e) {
			// Not shipped: only the user's entries count.
		}
		File user = new File(home, path);
		if (user.isFile()) {
			try (Reader reader = new FileReader(user, StandardCharsets.UTF_8)) {
				ini.putAll(ApplicationResources.parseIni(reader));
			} catch (IOException e) {
				// A user file that exists but cannot be read fails, instead of falling back to the
				// shipped entries.
				throw new RuntimeIOException("Unable to read " + user, e);
			}
		}
		return ini;
	}

	/**
	 * Writes the user's copy, creating its folders.
	 */
	public void storeIniFile(String path, Map<String, String> ini) throws IOException {
		List<String> lines = NewCollection.list();
		for (String key : ini.keySet()) {
			// Written as "key = value", which parseIni reads back after trimming.
			lines.add(key + " = " + ini.get(key));
		}
		// Overwrites the whole file in the map's iteration order and creates missing parent
		// folders. Keys not in the map are dropped.
		FileUtils.writeLines(new File(home, path), StandardCharsets.UTF_8.name(), lines);
	}

	@Override
	public String getAbsolutePath(String path) {
		File user = new File(home, path);
		// The user's copy wins whenever it exists, whether file or folder.
		return user.exists() ? user.getAbsolutePath() : application.getAbsolutePath(path);
	}

}
