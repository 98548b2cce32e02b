package com.intellij.ide.F.F;

/** The consent host the licence panels talk to. */
public interface I {
}
