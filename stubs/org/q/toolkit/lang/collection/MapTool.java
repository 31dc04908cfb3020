// Stand-in for the org.q toolkit (not served by any registry): builds small maps inline.
package org.q.toolkit.lang.collection;

import java.util.Map;

/**
 * Builds new mutable maps from key-value pairs.
 */
public final class MapTool {

	private MapTool() {
	}

	/**
	 * @return a new mutable map holding the one entry
	 */
	public static <K, V> Map<K, V> of(K key, V value) {
		Map<K, V> map = NewCollection.map();
		map.put(key, value);
		return map;
	}

	/**
	 * @return a new mutable map holding the two entries
	 */
	public static <K, V> Map<K, V> of(K key, V value, K key2, V value2) {
		Map<K, V> map = of(key, value);
		map.put(key2, value2);
		return map;
	}

}
