package com.intellij.ide.F.x;

/** A licence source entry. */
public class F7 implements com.intellij.ide.F.u {
}
