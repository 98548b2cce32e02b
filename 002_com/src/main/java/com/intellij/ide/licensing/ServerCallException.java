package com.intellij.ide.licensing;

/** A call to the licence server that failed on the server's side. */
public class ServerCallException extends RuntimeException {
}
