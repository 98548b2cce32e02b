package com.intellij.ide.K.K;

/** What G.K_4() gives back. */
public interface Fc {
}
