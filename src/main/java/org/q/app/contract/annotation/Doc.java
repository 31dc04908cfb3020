package org.q.app.contract.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Plugin documentation is taken from the general documentation file. This is
 * for any additional notes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Doc {
  /**
   * Extra notes only; the main plugin text comes from the general documentation.
   */
  String value();
}
