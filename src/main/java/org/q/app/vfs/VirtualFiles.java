package org.q.app.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.IOUtils;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.io.UrlTool;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.Contract;
import org.q.toolkit.lang.Str;
import org.q.toolkit.lang.collection.NewCollection;

@Contract
public class VirtualFiles {

    private static final VirtualFile[] EMPTY = new VirtualFile[0];

    private VirtualFiles() {
    }

    static VirtualFile findNamedChild(VirtualFile[] files, String name) {
        for(VirtualFile file : files) {
            if(file.getBaseName().equals(name)) {
                return file;
            }
        }
        // Only reachable when the name did not come from these files; the match is on base name.
        throw new IllegalStateException(Str.sub("Child with name % not found in %", name, (Object[]) files));
    }

    static TreeSet<String> getNamesAlphabetically(VirtualFile[] files) {
        // A case-insensitive set, so names that differ only in case are kept once.
        TreeSet<String> names = new TreeSet<String>(new VirtualFileNameComparator());
        for(VirtualFile file : files) {
            names.add(file.getBaseName());
        }
        return names;
    }

	public static VirtualFile[] getChildrenAlphabetically(VirtualFile file) {
		VirtualFile[] children = file.listFiles();
		Arrays.sort(children, new VirtualFileComparator());
		return children;
	}

    static VirtualFile[] getDirsAlphabetically(VirtualFile file) {
        TreeSet<VirtualFile> sorted = new TreeSet<VirtualFile>(new VirtualFileComparator());
		for(VirtualFile child : file.listFiles()) {
            if(child.isDirectory()) {
                sorted.add(child);
            }
        }
        return sorted.toArray(EMPTY);
    }

	/**
	 * Return the longest existing path.
	 * If the given path does exist, return itself.
	 * This may be the case for a "virtual" path that doesn't physically exists.
	 * If the given path's file doesn't exist, try all ancestor paths until an existing
	 * path is found.
	 *
	 * @return the longest partial path
	 */
	public static VirtualFile getLongestExistingPath(VirtualFile child) {
		// Climbs parents until one exists; returns null when no ancestor exists or the input is
		// null.
		if(child != null && !child.exists()) {
			return getLongestExistingPath(child.getParentFile());
		}
		return child;
	}

	/** Returns the name of the first file with a duplicate encountered */
    public static String findDuplicateFileName(Collection<? extends VirtualFile> files) {
        Set<String> names = NewCollection.set();
        for(VirtualFile file : files) {
            // Duplicates are detected by escaped name, but the unescaped name is returned; the
            // result is null when all names are distinct.
            if(!names.add(file.getNameEscaped())) {
                return file.getName();
            }
        }
        return null;
    }

    /**
     * Iterates over the entire directory and returns a list of all
     * the files contained, excluding all sub-directories. 
     */
    public static List<VirtualFile> getAllContainedFiles(VirtualFile root) {
        // Recurses through all subdirectories and collects only the files, never the directories
        // themselves.
        Check.isTrue(root.isDirectory(), "Cannot list contained files of %, not a directory", root);
        List<VirtualFile> all = NewCollection.list();
        for(VirtualFile file : root.listFiles()) {
            if(file.isFile()) {
                all.add(file);
            }
            if(file.isDirectory()) {
                all.addAll(getAllContainedFiles(file));
            }
        }
        return all;
    }

    public static String toString(VirtualFile file) {
        try (InputStream in = file.getFileObject().getContent().getInputStream()) {
            // Reads the content with the platform default encoding.
            return IOUtils.toString(in);
        } catch (IOException e) {
            throw new RuntimeIOException(e);
        }
    }

    public static String toString(VirtualFile file, String encoding) {
        try (InputStream in = file.getFileObject().getContent().getInputStream()) {
            return IOUtils.toString(in, encoding);
        } catch (IOException e) {
            throw new RuntimeIOException(e);
        }
    }

    public static boolean isSameUrl(VirtualFile first, VirtualFile second) {
        Check.notNull(first, second);
        return first.getUrl().equals(second.getUrl());
    }

    public static boolean isParentOf(VirtualFile parent, VirtualFile child) {
        Check.notNull(parent, child);
        // A file counts as its own parent.
        if(parent.getUrl().equals(child.getUrl())) {
            return true;
        }
        String parentOfChild = UrlTool.getParent(child.getUrl());
        // Trailing slashes are added before the prefix check, so "/ab" is not treated as a child
        // of "/a".
        return UrlTool.addSlash(parentOfChild).startsWith(UrlTool.addSlash(parent.getUrl()));
    }

}
