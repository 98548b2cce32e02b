package com.intellij.ide.licensing;

/** Options of a licence notification. */
public enum ResponseFlag {
  STICKY, IMPORTANT
}
