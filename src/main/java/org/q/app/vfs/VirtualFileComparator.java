package org.q.app.vfs;

import java.util.Comparator;

/**
 * By name ignoring case, then by escaped URL, so distinct files never tie.
 */
public class VirtualFileComparator implements Comparator<VirtualFile> {

	@Override
	public int compare(VirtualFile o1, VirtualFile o2) {
		int byName = o1.getName().compareToIgnoreCase(o2.getName());
		// Names equal but for case, e.g. "a.txt" and "A.txt", are ordered by URL.
		return byName != 0 ? byName : o1.getUrlEscaped().compareTo(o2.getUrlEscaped());
	}

}
