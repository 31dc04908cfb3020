// Stand-in for the org.q toolkit (not served by any registry): factories for new, empty collections.
package org.q.toolkit.lang.collection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Factories for new, empty and mutable collections, with their types inferred from the target.
 */
public final class NewCollection {

	private NewCollection() {
	}

	/**
	 * @return a new {@link HashMap}
	 */
	public static <K, V> Map<K, V> map() {
		return new HashMap<K, V>();
	}

	/**
	 * @return a new map that rejects null keys and values (a {@link Hashtable})
	 */
	public static <K, V> Map<K, V> mapNotNull() {
		return new Hashtable<K, V>();
	}

	/**
	 * @return a new {@link ConcurrentHashMap}
	 */
	public static <K, V> ConcurrentMap<K, V> concurrentMap() {
		return new ConcurrentHashMap<K, V>();
	}

	/**
	 * @return a new {@link ArrayList}
	 */
	public static <E> List<E> list() {
		return new ArrayList<E>();
	}

	/**
	 * @return a new {@link HashSet}
	 */
	public static <E> Set<E> set() {
		return new HashSet<E>();
	}

	/**
	 * @return a new {@link Stack}
	 */
	public static <E> Stack<E> stack() {
		return new Stack<E>();
	}

	/**
	 * @return a new {@link MultiMap}
	 */
	public static <K, V> MultiMap<K, V> multiMap() {
		return new MultiMap<K, V>();
	}

}
