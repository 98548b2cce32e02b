package com.intellij.ide.licensing;

public class LeaseException extends RuntimeException {
  public LeaseException(String message) { super(message); }
}
