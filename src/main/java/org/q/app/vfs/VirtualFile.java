/*
 * A file or folder reached through a URL, offering type checks, escaped and unescaped URL and name
 * forms, children, the parent, relative resolution and the underlying Commons VFS object.
 */
package org.q.app.vfs;

import java.io.File;

import org.apache.commons.vfs.FileObject;

public interface VirtualFile {

	boolean isDirectory();

	boolean exists();

	boolean isFile();

	boolean isHidden();

	boolean isLocal();

	String getUrlEscaped();

	String getUrl();

	String getAbsolutePath();

	String getBaseName();

	String getName();

	String getNameEscaped();

	String getExtension();

	File getLocalFile();

	VirtualFile[] listFiles();

	boolean hasParent();

	VirtualFile getParentFile();

	FileObject getFileObject();

	VirtualFile resolveFile(String name);

    long getSize();
}
