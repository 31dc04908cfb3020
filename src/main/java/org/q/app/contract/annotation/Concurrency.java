package org.q.app.contract.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.q.app.contract.ThreadPolicy;

/**
 * The manner in which the {@link org.q.app.contract.Swallows#invoke} method should be called.
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Concurrency {
  /**
   * Chooses how CommandScheduler runs the invocation; inherited by subclasses of an annotated
   * plugin.
   */
  ThreadPolicy value();
}
