/*
 * Outcome of prolonging a lease: prolonged, kept, released or failed.
 */
package com.intellij.ide.licensing;

public enum LeaseResult {
  PROLONGED, KEPT, RELEASED, FAILED
}
