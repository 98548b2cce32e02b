/*
 * Activation result built from a message, a detailed message and a code.
 */
package com.intellij.ide.licensing;

public class ActivationResult {
  public ActivationResult(String message, String detailedMessage, long code) {
  }
}
