package com.intellij.ide.F;

/** A licence request failure; getMessage() carries the details. */
public class Z extends Exception {
}
