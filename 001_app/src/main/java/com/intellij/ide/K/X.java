package com.intellij.ide.K;

/** Thrown by E.K(T) when the bean can't be taken. */
public class X extends Exception {
}
