package com.intellij.ide.F.M;

/** A licence panel value. */
public class Kw {
}
