package com.intellij.ide.F.M.F;

/** A section value of type T shown by a panel. */
public class w<T> {
}
