/*
 * Unchecked exception carrying a message about a JSON failure.
 */
package com.intellij.ide.licensing;

public class JsonFailure extends RuntimeException {
  public JsonFailure(String message) { super(message); }
}
