package org.q.app.contract.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a flag; within one group, at most one flag should be true.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Flag {
  /** Alternate names for this flag. */
  String[] values() default {};

  /** The group this flag will apply to. Should have only one true flag in a group. */
  String group() default "";

  /** The primary flag in the group. */
  boolean primary() default false;

}
