/*
 * Unchecked exception created without a message or a cause.
 */
package com.intellij.ide.licensing;

public class AbortException extends RuntimeException {
  public AbortException() { }
}
