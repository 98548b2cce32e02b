package com.intellij.ide.F.F;

/** A licence source mode. */
public class f {
}
