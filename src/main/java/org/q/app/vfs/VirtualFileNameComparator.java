/*
 * Orders names ignoring case, and a null first argument always sorts first.
 */
package org.q.app.vfs;

import java.util.Comparator;

class VirtualFileNameComparator implements Comparator<String> {

	@Override public int compare(String o1, String o2) {
		return o1 == null ? -1 : o1.compareToIgnoreCase(o2);
	}

}
