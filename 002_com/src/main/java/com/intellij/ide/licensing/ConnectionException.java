package com.intellij.ide.licensing;

/** The licence server could not be reached. */
public class ConnectionException extends RuntimeException {
  public ConnectionException(String message) {
    super(message);
  }
}
