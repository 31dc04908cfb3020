// Stand-in for the org.q toolkit (not served by any registry): collections from arrays.
package org.q.toolkit.lang.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds collections from arrays.
 */
public final class FromCollection {

	private FromCollection() {
	}

	/**
	 * @return a new mutable list of the elements, in order
	 */
	@SafeVarargs
	public static <E> List<E> toList(E... elements) {
		List<E> list = new ArrayList<E>(elements.length);
		for (E element : elements) {
			list.add(element);
		}
		return list;
	}

}
