/*
 * Unchecked exception type carrying no message or state of its own.
 */
package org.q.app.contract;

public class SingleThreadInterruptedException extends RuntimeException {}
