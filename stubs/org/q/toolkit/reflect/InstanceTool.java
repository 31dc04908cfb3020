// Stand-in for the org.q toolkit (not served by any registry): calls methods of an object by name.
package org.q.toolkit.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.ClassUtils;
import org.q.toolkit.lang.FormattedException;

/**
 * Calls public methods of an object chosen by name and arguments.
 */
public final class InstanceTool {

	private InstanceTool() {
	}

	/**
	 * @return a wrapper that calls the target's public method of that name which accepts the
	 *         arguments it is given
	 * @throws FormattedException when the target has no public method of that name
	 */
	public static MethodWrapper getMethodWrapper(String name, Object target) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				return new MethodWrapper(name, target);
			}
		}
		throw new FormattedException("No public method % in %", null, name, target.getClass().getName());
	}

	/**
	 * The public methods of one name on one target.
	 */
	public static class MethodWrapper {

		private final String name;
		private final Object target;

		MethodWrapper(String name, Object target) {
			this.name = name;
			this.target = target;
		}

		/**
		 * Calls the most specific method whose parameters accept the arguments.
		 *
		 * @return what the method returned, null for void
		 * @throws FormattedException when no method accepts the arguments or the call fails; an
		 *         unchecked exception of the method itself is thrown as it is
		 */
		public Object invoke(Object... args) {
			Object[] actual = args == null ? new Object[] {null} : args;
			Method method = find(actual);
			try {
				if (!Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
					method.trySetAccessible();
				}
				return method.invoke(target, actual);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new FormattedException("% of % failed", cause, name, target.getClass().getName());
			} catch (IllegalAccessException e) {
				throw new FormattedException("Unable to call % of %", e, name, target.getClass().getName());
			}
		}

		private Method find(Object[] args) {
			Method best = null;
			for (Method method : target.getClass().getMethods()) {
				if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)
						&& (best == null || isMoreSpecific(method, best))) {
					best = method;
				}
			}
			if (best == null) {
				throw new FormattedException("No public method % of % takes these % arguments", null,
						name, target.getClass().getName(), args.length);
			}
			return best;
		}

		private static boolean accepts(Class<?>[] types, Object[] args) {
			if (types.length != args.length) {
				return false;
			}
			for (int i = 0; i < types.length; i++) {
				boolean fits = args[i] == null ? !types[i].isPrimitive()
						: ClassUtils.isAssignable(args[i].getClass(), types[i], true);
				if (!fits) {
					return false;
				}
			}
			return true;
		}

		private static boolean isMoreSpecific(Method method, Method than) {
			Class<?>[] types = method.getParameterTypes();
			Class<?>[] others = than.getParameterTypes();
			for (int i = 0; i < types.length; i++) {
				if (!ClassUtils.isAssignable(types[i], others[i], true)) {
					return false;
				}
			}
			return true;
		}

	}

}
