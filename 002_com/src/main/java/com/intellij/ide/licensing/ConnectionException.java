package com.intellij.ide.licensing;

/** The licence server could not be reached. */
public class ConnectionException extends RuntimeException {
}
