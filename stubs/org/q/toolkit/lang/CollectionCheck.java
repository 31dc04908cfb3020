// Stand-in for the org.q toolkit (not served by any registry): checks on collections and maps.
package org.q.toolkit.lang;

import java.util.Collection;
import java.util.Map;

/**
 * Checks on collections that throw an {@link AssertionException} when they fail.
 */
public final class CollectionCheck {

	private CollectionCheck() {
	}

	/**
	 * Fails with the filled template when the collection is null or empty.
	 */
	public static void notEmpty(Collection<?> collection, String template, Object... args) {
		if (collection == null || collection.isEmpty()) {
			throw new AssertionException(template, args);
		}
	}

	/**
	 * Fails with the filled template when the map is null or empty.
	 */
	public static void notEmpty(Map<?, ?> map, String template, Object... args) {
		if (map == null || map.isEmpty()) {
			throw new AssertionException(template, args);
		}
	}

}
