/*
 * Every command line passes through run once: it is parsed, a plugin instance comes from the
 * injector, flag methods are called in the order typed with converted arguments, and validation
 * decides whether the invocation is scheduled. Errors up to validation are thrown to the caller;
 * errors of the invocation itself are left to PluginRunnable and the ErrorScript.
 */
package org.q.app.engine.impl;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.q.app.contract.Invocable;
import org.q.app.contract.PluginContext;
import org.q.app.contract.Swallows;
import org.q.app.contract.ThreadPolicy;
import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Concurrency;
import org.q.app.contract.annotation.ValidateSwallowed;
import org.q.app.engine.concurrent.CommandScheduler;
import org.q.app.engine.parse.CommandLine;
import org.q.app.engine.parse.CommandLine.Argument;
import org.q.app.engine.parse.CommandLine.FlagCall;
import org.q.toolkit.convert.ConversionException;
import org.q.toolkit.convert.Converters;
import org.q.toolkit.lang.LogTemplate;
import org.q.toolkit.lang.Str;

/**
 * Parses a command line, creates its plugin, calls its flags and validates it, then hands its
 * invocation to the {@link CommandScheduler} under the plugin's {@link Concurrency}. A
 * {@link ValidationException} reaches the caller as the cause of an IllegalArgumentException.
 */
class CoreEngine implements Engine {

	private final LogTemplate log = new LogTemplate(getClass());

	@Inject
	private Injector injector;
	@Inject
	private Converters converters;
	@Inject
	private Provider<PluginContext> context;
	@Inject
	private CommandScheduler scheduler;
	@Inject
	private ErrorScript errors;

	@Override
	public void invoke(String raw) {
		try {
			run(raw);
		} catch (ValidationException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	private void run(String raw) throws ValidationException {
		log.debug("Invoking %", raw);
		CommandLine line = CommandLine.parse(raw);
		Object plugin = injector.getInstance(line.getPlugin());
		// Variables are read once per line, so every $name argument of this line resolves against
		// the same map.
		Map<String, String> variables = context.get().getVariables();
		for (FlagCall flag : line.getFlags()) {
			call(plugin, flag.getMethod(), convert(flag, variables));
		}
		String text = line.getText();
		// Text forces the Swallows path; without text an Invocable plugin uses its own methods,
		// and a plugin that is only Swallows gets an empty text. The casts hold because the parser
		// accepts only Invocable or Swallows plugins, and text only for Swallows ones.
		boolean swallow = !text.isEmpty() || !(plugin instanceof Invocable);
		if (isValid(plugin, swallow, text)) {
			Concurrency concurrency = plugin.getClass().getAnnotation(Concurrency.class);
			ThreadPolicy policy = concurrency == null ? ThreadPolicy.CURRENT : concurrency.value();
			// A plugin without Concurrency runs under CURRENT; the lambda calls the static invoke
			// below, whose Void result makes it a Callable, and the raw line is the label shown if
			// it fails.
			scheduler.schedule(new PluginRunnable(raw, () -> invoke(plugin, swallow, text), policy, errors), policy);
		}
	}

	private Object[] convert(FlagCall flag, Map<String, String> variables) throws ValidationException {
		List<Argument> arguments = flag.getArguments();
		Class<?>[] types = flag.getMethod().getParameterTypes();
		// One slot per parameter; the parser read exactly that many arguments, so arguments.get(i)
		// stays in range.
		Object[] converted = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			String value = arguments.get(i).resolve(variables);
			try {
				converted[i] = converters.to(types[i], value);
			} catch (ConversionException e) {
				// E.g. -depth abc for an int parameter gives Flag -depth: abc is not a int.
				throw new ValidationException(Str.sub("Flag -%: % is not a %", flag.getMethod().getName(), value, types[i].getSimpleName()));
			}
		}
		return converted;
	}

	private void call(Object plugin, Method flag, Object[] arguments) {
		try {
			// Needed when the plugin class is not public, since reflection then refuses even its
			// public methods from outside its package.
			flag.setAccessible(true);
			flag.invoke(plugin, arguments);
		} catch (InvocationTargetException e) {
			throw rethrow(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Errors are thrown here, runtime exceptions returned as they are and checked ones wrapped;
	 * callers write throw rethrow(...) so the compiler sees the branch end.
	 */
	private static RuntimeException rethrow(Throwable cause) {
		if (cause instanceof Error) {
			throw (Error) cause;
		}
		return cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
	}

	/**
	 * A failure reaches the caller, except on a {@link ValidateSwallowed} plugin, where it is
	 * logged and nothing runs.
	 */
	private boolean isValid(Object plugin, boolean swallow, String text) throws ValidationException {
		try {
			if (swallow) {
				((Swallows) plugin).validate(text);
			} else {
				((Invocable) plugin).validate();
			}
			return true;
		} catch (ValidationException e) {
			if (!plugin.getClass().isAnnotationPresent(ValidateSwallowed.class)) {
				throw e;
			}
			// The AssertionError gives the log entry a stack trace from this point with the
			// validation as its cause; returning false stops the scheduling.
			log.error("Validation swallowed", new AssertionError(e.getMessage(), e));
			return false;
		}
	}

	private static Void invoke(Object plugin, boolean swallow, String text) throws Exception {
		if (swallow) {
			((Swallows) plugin).invoke(text);
		} else {
			((Invocable) plugin).invoke();
		}
		return null;
	}

}
