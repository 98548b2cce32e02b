package com.intellij.ide.F;

/** A licence context value handed between the panels. */
public class B {
}
