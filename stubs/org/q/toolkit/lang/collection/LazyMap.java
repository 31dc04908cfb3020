// Stand-in for the org.q toolkit (not served by any registry): a map that looks up missing values on demand.
package org.q.toolkit.lang.collection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map whose {@link #get(Object)} asks a {@link Lookup} for a key it does not hold yet and keeps
 * the answer, null included, in the backing map. Every other method works on the backing map
 * alone. Not safe across threads.
 */
public class LazyMap<K, V> implements Map<K, V> {

	/**
	 * Finds the value of a key the map does not hold yet.
	 */
	public interface Lookup<K, V> {

		V find(K key);

	}

	private final Lookup<K, V> lookup;
	private final Map<K, V> backing;

	/**
	 * A lazy map over a new {@link HashMap}.
	 */
	public LazyMap(Lookup<K, V> lookup) {
		this(lookup, new HashMap<K, V>());
	}

	/**
	 * A lazy map over the given backing map, which keeps the answers.
	 */
	public LazyMap(Lookup<K, V> lookup, Map<K, V> backing) {
		this.lookup = lookup;
		this.backing = backing;
	}

	/**
	 * @return the held value, or the lookup's answer for a missing key, which is then held
	 */
	@Override
	@SuppressWarnings("unchecked")
	public V get(Object key) {
		// Read first and test the key only for null, so an entry that a weak backing map drops
		// in between is looked up again rather than reported as null.
		V value = backing.get(key);
		if (value != null || backing.containsKey(key)) {
			return value;
		}
		value = lookup.find((K) key);
		backing.put((K) key, value);
		return value;
	}

	@Override
	public int size() {
		return backing.size();
	}

	@Override
	public boolean isEmpty() {
		return backing.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		return backing.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return backing.containsValue(value);
	}

	@Override
	public V put(K key, V value) {
		return backing.put(key, value);
	}

	@Override
	public V remove(Object key) {
		return backing.remove(key);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		backing.putAll(map);
	}

	@Override
	public void clear() {
		backing.clear();
	}

	@Override
	public Set<K> keySet() {
		return backing.keySet();
	}

	@Override
	public Collection<V> values() {
		return backing.values();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return backing.entrySet();
	}

	@Override
	public boolean equals(Object other) {
		return other == this || backing.equals(other);
	}

	@Override
	public int hashCode() {
		return backing.hashCode();
	}

	@Override
	public String toString() {
		return backing.toString();
	}

}
