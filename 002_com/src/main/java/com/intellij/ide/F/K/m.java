package com.intellij.ide.F.K;

/** A licence dialog value. */
public class m {
}
