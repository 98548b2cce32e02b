package com.intellij.ide.F;

/** Builds the web addresses the licence dialog opens. */
public class g {
}
