package com.intellij.ide.K.K;

/** Thrown by E.M(..) and O.K(..) when the call can't be served. */
public class Kx extends Exception {
}
