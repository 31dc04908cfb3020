// Stand-in for the org.q toolkit (not served by any registry): marks a type that is not safe across threads.
package org.q.toolkit.lang.concurrent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The marked type is not safe across threads; the value says how to use it safely.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RaceCondition {

	/**
	 * How the type must be used to stay safe.
	 */
	String value();

}
