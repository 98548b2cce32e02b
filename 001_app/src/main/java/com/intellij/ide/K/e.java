package com.intellij.ide.K;

/** What A.K(long, J, boolean, boolean) gives back for an element. */
public interface e {
}
