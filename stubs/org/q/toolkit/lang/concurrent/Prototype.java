// Stand-in for the org.q toolkit (not served by any registry): marks a type of which each user gets a new instance.
package org.q.toolkit.lang.concurrent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Each user of the marked type gets a fresh instance; instances are not shared.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Prototype {
}
