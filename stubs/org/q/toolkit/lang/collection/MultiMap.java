// Stand-in for the org.q toolkit (not served by any registry): a map from a key to many values.
package org.q.toolkit.lang.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each key to the list of values added for it, in the order they were added.
 */
public class MultiMap<K, V> {

	private final Map<K, List<V>> map = new HashMap<K, List<V>>();

	/**
	 * Adds a value for the key, keeping the values added before.
	 */
	public void add(K key, V value) {
		map.computeIfAbsent(key, k -> new ArrayList<V>()).add(value);
	}

	/**
	 * @return an unmodifiable view of the key's values, empty for an unknown key
	 */
	public List<V> get(K key) {
		List<V> values = map.get(key);
		return values == null ? Collections.<V>emptyList() : Collections.unmodifiableList(values);
	}

}
