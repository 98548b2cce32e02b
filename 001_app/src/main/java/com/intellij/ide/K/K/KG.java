package com.intellij.ide.K.K;

/** What G.K(String, long, ...) builds from its parts. */
public interface KG {
}
