package com.intellij.ide.K.V;

/** What A.K() gives back. */
public interface Kg {
}
