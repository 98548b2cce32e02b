package com.intellij.ide.licensing;

/** Outcome of prolonging a leased ticket. */
public enum LeaseResult {
  PROLONGED, KEPT, RELEASED, FAILED
}
