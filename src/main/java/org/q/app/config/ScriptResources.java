package org.q.app.config;

import com.google.inject.Inject;

import java.io.File;

/**
 * Script files by name, from the folder <code>scripts</code>; the user's copy comes first.
 */
public class ScriptResources implements Resources {

	@Inject
	private ConfigurableResources resources;

	public boolean isAvailable(String name) {
		String path = getAbsolutePath(name);
		// The path may be null or name a folder; only a regular file counts.
		return path != null && new File(path).isFile();
	}

	@Override
	public String getAbsolutePath(String name) {
		return resources.getAbsolutePath("scripts/" + name);
	}

}
