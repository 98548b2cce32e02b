package com.intellij.ide.F.x;

/** A licence source entry. */
public class FB implements com.intellij.ide.F.u {
}
