package com.intellij.ide.licensing;

/** Outcome of a licence activation: the message shown and its details, with the result code. */
public class ActivationResult {
  private final String message;
  private final long code;

  public ActivationResult(String message, String detailedMessage, long code) {
    this.message = message;
    this.code = code;
  }
}
