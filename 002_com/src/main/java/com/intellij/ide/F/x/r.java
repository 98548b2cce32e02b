package com.intellij.ide.F.x;

/** A licence value passed between the entries. */
public class r {
}
