/*
 * Unchecked base of the build-info and licence exceptions, with an optional message.
 */
package com.intellij.ide.licensing;

public class BuildInfoException extends RuntimeException {
  public BuildInfoException() { }
  public BuildInfoException(String message) { super(message); }
}
