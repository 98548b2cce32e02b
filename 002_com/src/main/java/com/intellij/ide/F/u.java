package com.intellij.ide.F;

/** An entry of the licence source list (FB, F7). */
public interface u {
}
