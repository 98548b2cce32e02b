package com.jetbrains.codeWithMe.cert;

/** A certificate or its path was refused. */
public class CertValidationException extends Exception {
    public CertValidationException(String message) { super(message); }

    public CertValidationException(String message, Throwable cause) { super(message, cause); }
}
