package org.q.app.engine.impl;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runs a command line, e.g. <code>various -c $dir</code>.
 */
public interface Engine {

	/**
	 * Parsing, conversion and validation failures arrive as IllegalArgumentException, with the
	 * ValidationException as cause.
	 */
	void invoke(String raw);

	/** The engine that parses and runs a command line as it is. */
	@BindingAnnotation
	@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
	@Retention(RetentionPolicy.RUNTIME)
	@interface Core {}

	/** The engine that fills <code>${name}</code> tokens before running the command line. */
	@BindingAnnotation
	@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
	@Retention(RetentionPolicy.RUNTIME)
	@interface Templated {}

}
