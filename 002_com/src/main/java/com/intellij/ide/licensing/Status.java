package com.intellij.ide.licensing;

/** State of the licensing session. */
public enum Status {
  NONE, ACTIVE, RELEASED
}
