package com.intellij.ide.licensing;

/** A licence server request that the client could not make. */
public class ClientException extends RuntimeException {
}
