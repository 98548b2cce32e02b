package com.intellij.ide.K;

/** The element that A's handlers are asked about. */
public interface J {
}
