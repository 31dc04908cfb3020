// Stand-in for the org.q toolkit (not served by any registry): objects made from names and interfaces.
package org.q.toolkit.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.q.toolkit.lang.FormattedException;

/**
 * Makes objects from class names and interfaces.
 */
public final class LiteralTool {

	private LiteralTool() {
	}

	/**
	 * @return a new instance of the named class, made by its public no-argument constructor
	 * @throws FormattedException when the class is missing or cannot be made
	 */
	public static Object newInstance(String className) {
		try {
			return Class.forName(className, true, classLoader()).getConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw new FormattedException("Constructor of % failed", e.getCause(), className);
		} catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
			throw new FormattedException("Unable to create an instance of %", e, className);
		}
	}

	/**
	 * @return a proxy of the interface that hands every call to the handler
	 */
	public static <E> E createProxy(Class<E> type, InvocationHandler handler) {
		ClassLoader loader = type.getClassLoader();
		if (loader == null) {
			loader = LiteralTool.class.getClassLoader();
		}
		return type.cast(Proxy.newProxyInstance(loader, new Class<?>[] {type}, handler));
	}

	private static ClassLoader classLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader == null ? LiteralTool.class.getClassLoader() : loader;
	}

}
