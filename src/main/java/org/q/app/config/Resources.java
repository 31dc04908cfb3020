package org.q.app.config;

/**
 * Locates configuration files by their path relative to a resource folder.
 */
public interface Resources {

	/**
	 * Returns the absolute file system path of the resource, or null when there is none.
	 */
	String getAbsolutePath(String path);

}
