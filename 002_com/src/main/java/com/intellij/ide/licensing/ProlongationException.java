package com.intellij.ide.licensing;

/** A ticket that could not be prolonged. */
public class ProlongationException extends RuntimeException {
}
