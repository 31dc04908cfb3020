package org.q.app.contract.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A validation failure on a plugin annotated as {@link ValidateSwallowed} will result in an
 * Assertion error being logged and the invocation will be swallowed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ValidateSwallowed {}
