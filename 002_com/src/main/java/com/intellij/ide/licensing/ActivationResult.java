package com.intellij.ide.licensing;

/** Outcome of a licence activation: the message shown and its details, with the result code. */
public class ActivationResult {
  public ActivationResult(String message, String detailedMessage, long code) {
  }
}
