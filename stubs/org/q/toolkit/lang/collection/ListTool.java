// Stand-in for the org.q toolkit (not served by any registry): list helpers.
package org.q.toolkit.lang.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public final class ListTool {

	private ListTool() {
	}

	/**
	 * @return an unmodifiable copy of the list, unaffected by later changes to the original
	 */
	public static <E> List<E> unmodifiableCopy(List<? extends E> list) {
		return Collections.unmodifiableList(new ArrayList<E>(list));
	}

}
