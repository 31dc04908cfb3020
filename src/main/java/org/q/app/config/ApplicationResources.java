package org.q.app.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * The data shipped with the application, in the classpath folder <code>/data/application</code>.
 */
public class ApplicationResources implements Resources {

	/**
	 * The trailing slash lets a relative path be appended as is. The leading slash makes
	 * getResourceAsStream resolve from the classpath root, not this class's package.
	 */
	private static final String ROOT = "/data/application/";

	/**
	 * Fails with an IOException when the file is not shipped.
	 */
	public Map<String, String> loadIniFile(String path) throws IOException {
		try (InputStream in = getClass().getResourceAsStream(ROOT + path)) {
			// getResourceAsStream returns null for a missing resource. It becomes an IOException
			// so callers can treat it as "not shipped".
			if (in == null) {
				throw new IOException("No shipped resource " + path);
			}
			return parseIni(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

	@Override
	public String getAbsolutePath(String path) {
		URL url = getClass().getResource(ROOT + path);
		try {
			return url == null ? null : new File(url.toURI()).getAbsolutePath();
		} catch (URISyntaxException e) {
			throw new RuntimeIOException(e);
		}
	}

	/**
	 * Reads <code>key = value</code> lines, split at the first <code>=</code> and trimmed; blank
	 * lines and lines starting with <code>#</code> are skipped.
	 */
	static Map<String, String> parseIni(Reader reader) throws IOException {
		Map<String, String> ini = NewCollection.map();
		for (String line : IOUtils.readLines(reader)) {
			if (StringUtils.isBlank(line) || line.trim().startsWith("#")) {
				continue;
			}
			// Split at the first "=": "a = b = c" gives key "a" and value "b = c". A line without
			// "=" becomes a key with an empty value. A repeated key keeps its last value.
			ini.put(StringUtils.substringBefore(line, "=").trim(), StringUtils.substringAfter(line, "=").trim());
		}
		return ini;
	}

}
